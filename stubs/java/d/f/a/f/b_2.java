// Stand-in for the image picker library's Config, sent to the picker under "ImagePickerConfig".
package d.f.a.f;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class b_2 implements Parcelable {
    /** j toolbar colour, o capture label, r done title, s folder title, t image title, u limit message. */
    public String j, o, r, s, t, u;
    /** k camera only, l multiple; m, n, p, w, x are carried as the app sets them. */
    public boolean k, l, m, n, p, w, x;
    /** q max images, y request code. */
    public int q, y;
    public e_2 v = e_2.e;
    public ArrayList<a> z;

    public b_2() {
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        for (String str : new String[]{j, o, r, s, t, u, v.folder}) dest.writeString(str);
        dest.writeBooleanArray(new boolean[]{k, l, m, n, p, w, x});
        dest.writeInt(q);
        dest.writeInt(y);
        dest.writeTypedList(z);
    }

    public static final Creator<b_2> CREATOR = new Creator<b_2>() {
        public b_2 createFromParcel(Parcel in) {
            b_2 c = new b_2();
            c.j = in.readString();
            c.o = in.readString();
            c.r = in.readString();
            c.s = in.readString();
            c.t = in.readString();
            c.u = in.readString();
            c.v = new e_2(in.readString());
            boolean[] b = new boolean[7];
            in.readBooleanArray(b);
            c.k = b[0];
            c.l = b[1];
            c.m = b[2];
            c.n = b[3];
            c.p = b[4];
            c.w = b[5];
            c.x = b[6];
            c.q = in.readInt();
            c.y = in.readInt();
            c.z = in.createTypedArrayList(a.CREATOR);
            return c;
        }

        public b_2[] newArray(int size) {
            return new b_2[size];
        }
    };
}
