/*
 * Holds the photo editor's shared static state: bitmaps passed between screens, tables of
 * resources and names for categories, stickers, masks, styles, frames and fonts, and counts
 * fetched from a remote service. fetchStickerCount sends a Volley GET through AppController's
 * queue and, on success, replaces stickerCounts with the response's count_stickers array;
 * FramesCountListener fills framesCount the same way. captureView renders a View into a new
 * bitmap, and readStreamToString drains an InputStream into a String. Every field is static and
 * mutable, so any screen can read or overwrite it.
 */
package app.ads;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;

import com.bradetra.inframesphotoeditor.R;
import com.bradetra.inframesphotoeditor.utils.AppController;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FrameAssets {

    /**
     * One screen fills these bitmap and Uri slots and a later one reads them; they stay null until
     * assigned.
     */
    public static Bitmap editedBitmap;
    public static Bitmap photoBitmap;
    public static Bitmap shareBitmap;
    public static Uri shareUri;

    /**
     * Same order as categories and categoriesCode, and all three hold 30 entries, so index 3 gives
     * the birthday icon, the label "Birthday" and the code "birthday".
     */
    public static int[] categoriesIcon = new int[]{
            R.drawable.ic_cat_romantic, R.drawable.ic_cat_locket,
            R.drawable.ic_cat_valentine, R.drawable.ic_cat_birthday,
            R.drawable.ic_cat_birthday2, R.drawable.ic_cat_christmas,
            R.drawable.ic_cat_santaxmas, R.drawable.ic_cat_merryxmas,
            R.drawable.ic_cat_wonder, R.drawable.ic_cat_mother,
            R.drawable.ic_cat_colorsplash, R.drawable.ic_cat_cutekid,
            R.drawable.ic_cat_girly, R.drawable.ic_cat_happy,
            R.drawable.ic_cat_holiday, R.drawable.ic_cat_islam,
            R.drawable.ic_cat_love, R.drawable.ic_cat_instasquare,
            R.drawable.ic_cat_oldvintage, R.drawable.ic_cat_paris,
            R.drawable.ic_cat_summer, R.drawable.ic_cat_royal,
            R.drawable.ic_cat_family, R.drawable.ic_cat_flower,
            R.drawable.ic_cat_glitter, R.drawable.ic_cat_candy,
            R.drawable.ic_cat_bubble, R.drawable.ic_cat_border,
            R.drawable.ic_cat_classic, R.drawable.ic_cat_easter};

    /**
     * Seven entries: round at indexes 0 and 1, heart at 2 through 6, the same count as styleIcon.
     */
    public static int[] maskIcon = new int[]{R.drawable.mask_round,
            R.drawable.mask_round, R.drawable.mask_heart,
            R.drawable.mask_heart, R.drawable.mask_heart,
            R.drawable.mask_heart, R.drawable.mask_heart};

    public static int[] styleIcon = new int[]{R.drawable.style_blur_free,
            R.drawable.style_blur_circle, R.drawable.style_blur_heart,
            R.drawable.style_color_vertical,
            R.drawable.style_color_horizontal, R.drawable.style_color_all,
            R.drawable.style_rough_frame};

    /**
     * 19 drawables in order, so frames[i] is ro_frame_i for i from 0 to 18.
     */
    public static int[] frames = new int[]{R.drawable.ro_frame_0,
            R.drawable.ro_frame_1, R.drawable.ro_frame_2,
            R.drawable.ro_frame_3, R.drawable.ro_frame_4,
            R.drawable.ro_frame_5, R.drawable.ro_frame_6,
            R.drawable.ro_frame_7, R.drawable.ro_frame_8,
            R.drawable.ro_frame_9, R.drawable.ro_frame_10,
            R.drawable.ro_frame_11, R.drawable.ro_frame_12,
            R.drawable.ro_frame_13, R.drawable.ro_frame_14,
            R.drawable.ro_frame_15, R.drawable.ro_frame_16,
            R.drawable.ro_frame_17, R.drawable.ro_frame_18};

    /**
     * Three main-menu icons, in the order gallery, rate, share.
     */
    public static int[] menuIcon = new int[]{R.drawable.main_gallery,
            R.drawable.main_rate, R.drawable.main_share};

    /**
     * Filled from the server's count_frames array by FramesCountListener; it stays an empty array
     * until a response arrives, and keeps its old value if the key is missing.
     */
    public static JSONArray framesCount = new JSONArray();
    public static String frameCount = "";

    public static String frameCategory = "";

    /**
     * Replaced by fetchStickerCount only on a successful response that has count_stickers;
     * otherwise it remains an empty array.
     */
    public static JSONArray stickerCounts = new JSONArray();

    /**
     * 19 icons in the same order as the 19 stickerFolder names, so stickerIcon[2] pairs with the
     * folder "birthday".
     */
    public static int[] stickerIcon = new int[]{R.drawable.sticker_love,
            R.drawable.sticker_anniversary, R.drawable.sticker_birthday,
            R.drawable.sticker_caps, R.drawable.sticker_congo,
            R.drawable.sticker_wishes, R.drawable.sticker_morning,
            R.drawable.sticker_night, R.drawable.sticker_goggles,
            R.drawable.sticker_emoji, R.drawable.sticker_eyes,
            R.drawable.sticker_face, R.drawable.sticker_hair,
            R.drawable.sticker_hello, R.drawable.sticker_lips,
            R.drawable.sticker_nose, R.drawable.sticker_romantic,
            R.drawable.sticker_takecare, R.drawable.sticker_best};

    public static String[] stickerFolder = new String[]{"love", "anniversary",
            "birthday", "caps", "congo", "wishes", "morning", "night",
            "goggles", "emoji", "eyes", "face", "hair", "hello", "lips",
            "nose", "romantic", "takecare", "best"};

    public static int totalStickerFolder = 10;

    /**
     * Sticker count of the chosen sticker folder, from its s_count.
     */
    public static int maxStickers;

    /**
     * Creates an ARGB_8888 bitmap of the view's current size and draws the background drawable, or
     * plain white when there is none, before view.draw paints on top. The view must already be
     * laid out, because Bitmap.createBitmap throws for a width or height of zero.
     */
    public static Bitmap captureView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(),
                view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Drawable backgroundDrawable = view.getBackground();
        if (backgroundDrawable == null) {
            canvas.drawColor(Color.WHITE);
        } else {
            backgroundDrawable.draw(canvas);
        }
        view.draw(canvas);
        return bitmap;
    }

    public static String backgroundPath = "";
    public static String screenTitle = "";
    public static String[] categories = new String[]{"Romantic", "Locket",
            "Valentine", "Birthday", "Birthday 2", "Christmas", "Santa Xmas",
            "Merry Christmas", "Wonder", "Mother's Day", "Color Splash",
            "Cute Kid", "Girly", "Happy", "Holiday", "Islam", "Love",
            "Insta Square", "Old Vintage", "Paris", "Summer", "Royal",
            "Family", "Flower", "Glitter", "Candy", "Bubble", "Border",
            "Classic", "Easter"};

    public static String[] categoriesCode = new String[]{"romantic", "locket",
            "valentine", "birthday", "birthday2", "christmas", "santachristmas",
            "merrychristmas", "wonder", "motherday", "colorsplash", "cutekid",
            "girly", "happy", "holiday", "islam", "love", "instasquare",
            "oldvintage", "paris", "summer", "royal", "family", "flower",
            "glitter", "candy", "bubble", "border", "classic", "easter"};

    /**
     * 31 font file names with their .ttf or .otf extensions; some contain spaces, so they must be
     * used exactly as written.
     */
    public static String[] fontAssets = new String[]{
            "Signika-Regular.otf", "Action_Man.ttf",
            "Action_Man_Shaded.ttf", "Antaro.ttf", "AsparagusSprouts.ttf",
            "Diavlo_BOLD_II_37.otf", "Diavlo_LIGHT_II_37.otf",
            "GenghisKhan.otf", "Lemon Brush.otf", "GoodTimeScript.otf",
            "RiseofKingdom.ttf", "SEA_GARDENS.ttf",
            "SF_Wonder_Comic_Blotch.ttf", "SF_Wonder_Comic_Inline.ttf",
            "tecnico_bold.ttf", "ArimaKoshi-Regular.otf",
            "Cinzel-Regular.otf", "CinzelDecorative-Regular.otf",
            "DancingScript-Regular.otf", "DeliusSwashCaps-Regular.ttf",
            "FingerPaint-Regular.ttf", "Fridays.ttf",
            "GloriaHallelujah.ttf", "Gorditas-Regular.ttf",
            "GrandHotel-Regular.otf", "mrsmonsteroutital.ttf",
            "mrsmonsterrotate2.ttf", "Royalacid_o.ttf", "Royalacid.ttf",
            "Sofia-Regular.otf", "Welcome 2019.otf"};

    /**
     * Ends with "id=", so a package name must be appended to form a store page address.
     */
    public static String playStoreUrl = "https://play.google.com/store/apps/details?id=";

    public static String shareFilePath = "";

    public static String pickedImagePath = "";

    public static String colorStyleMode = "";

    /**
     * Queues an asynchronous GET and returns before any response arrives, so stickerCounts may
     * still hold its old value right after the call. A response missing count_stickers prints a
     * stack trace and leaves the array unchanged, and network errors are dropped silently.
     */
    public static void fetchStickerCount() {
        String url = "http://frames-api.example/www/frames/get_stickers_count.php";

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    stickerCounts = jsonObject.getJSONArray("count_stickers");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

        // Add the request to the RequestQueue.
        AppController.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    /**
     * Copies the stream in chunks until read returns -1, then closes both streams. On an
     * IOException the bytes read so far are still returned, and the input stream is left open.
     * toString decodes the bytes with the platform default charset.
     */
    public static String readStreamToString(InputStream in) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        try {
            int read;
            // Each read fills at most 1024 bytes, so a 2500-byte stream arrives as 1024, 1024 and
            // 452 bytes; only the count actually read is written.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.close();
            in.close();
        } catch (IOException e) {
        }
        return out.toString();
    }
}
