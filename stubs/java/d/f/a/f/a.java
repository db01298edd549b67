// Stand-in for the image picker library's Image: a picked image file, h() its path.
package d.f.a.f;

import android.os.Parcel;
import android.os.Parcelable;

public class a implements Parcelable {
    private final String path;

    public a(String path) {
        this.path = path;
    }

    public String h() {
        return path;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
    }

    public static final Creator<a> CREATOR = new Creator<a>() {
        public a createFromParcel(Parcel in) {
            return new a(in.readString());
        }

        public a[] newArray(int size) {
            return new a[size];
        }
    };
}
