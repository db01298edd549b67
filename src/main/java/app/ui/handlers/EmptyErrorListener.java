package app.ui.handlers;

import com.bradetra.inframesphotoeditor.activities.StartActivity;

import d.a.b.q;
import d.a.b.u;

/**
 * Error listener that ignores request failures, so the home grid stays as it was.
 */
public class EmptyErrorListener implements q.a {
    public EmptyErrorListener(StartActivity activity) {
    }

    @Override
    public void a(u error) {

    }
}
