package app.ui.adapters;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;

/**
 * Loads the tapped sticker from its category folder as a bitmap and hands it to the editor.
 */
public class StickerItemClickListener implements AdapterView.OnItemClickListener {
    public final CategoryAdapter adapter;
    public final String folder;
    public final Dialog dialog;

    public StickerItemClickListener(CategoryAdapter adapter, String folder, Dialog dialog) {
        this.adapter = adapter;
        this.folder = folder;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Sticker files are numbered by grid position, from sticker_0.png upward.
        String path = "http://media-server.example/www/frames/stickers/"+ folder + "/sticker_" + position + ".png";

        // This runs before the load; d.d.b.b.a.e is dismissed in the success callback only if it
        // is still showing.
        d.d.b.b.a.C(adapter.activity);

        d.c.a.h_2 builder = d.c.a.b_2
                .c(
                        adapter.activity).c(adapter.activity).k().A(path);

        builder
                .y(new d.c.a.q.j.c_2() {
                    @Override
                    public void b(Object resource, d.c.a.q.k.d_2 transition) {
                        adapter.listener.setImage((Bitmap)resource);

                        if(d.d.b.b.a.e.isShowing()){
                            d.d.b.b.a.e.dismiss();
                        }
                    }

                    @Override
                    public void g(Drawable placeholder) {

                    }


                },
                        null, builder, d.c.a.s.e_2.a);

        // The sticker dialog closes right away, while the bitmap load finishes later.
        dialog.dismiss();
    }
}
