// Stands in for AppCompatActivity (AppCompat): a framework Activity with the action-bar calls the app makes.
package c.b.c;

import android.app.Activity;
import android.widget.Toolbar;

public class j extends Activity {
    static j resumed;

    /** The delegate: x(Toolbar) makes the toolbar the action bar. */
    public Delegate G() {
        return new Delegate();
    }

    /** The action bar: m(boolean) shows the Up arrow, o(CharSequence) sets the title. */
    public Bar H() {
        return new Bar();
    }

    /** Goes back from the screen in front: finishes the activity that is resumed. */
    public static void a() {
        if (resumed != null) resumed.finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = this;
    }

    @Override
    protected void onPause() {
        if (resumed == this) resumed = null;
        super.onPause();
    }

    public class Delegate {
        public void x(Toolbar toolbar) {
            setActionBar(toolbar);
        }
    }

    public class Bar {
        public void m(boolean showUp) {
            getActionBar().setDisplayHomeAsUpEnabled(showUp);
        }

        public void o(CharSequence title) {
            getActionBar().setTitle(title);
        }
    }
}
