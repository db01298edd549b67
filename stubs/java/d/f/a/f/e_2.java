// Stand-in for the image picker library's SavePath: the folder a camera picture would be saved in.
package d.f.a.f;

public class e_2 {
    public static final e_2 e = new e_2("Camera");
    public final String folder;

    public e_2(String folder) {
        this.folder = folder;
    }
}
