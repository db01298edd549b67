// Stands in for AppCompatActivity (AppCompat): a framework Activity with the action-bar calls the app makes.
package androidx.appcompat.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
    /** The delegate: setSupportActionBar(Toolbar) makes the toolbar the action bar. */
    public AppCompatDelegate getDelegate() {
        return new AppCompatDelegate(this);
    }

    /** The action bar: setDisplayHomeAsUpEnabled(boolean) shows the Up arrow, setTitle(CharSequence) sets the title. */
    public ActionBar getSupportActionBar() {
        // Never null here, unlike AppCompat, which returns null without an action bar.
        return new ActionBar(this);
    }
}
