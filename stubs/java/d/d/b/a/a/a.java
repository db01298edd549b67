// Stand-in for the ads SDK's AdError (shrunk name d.d.b.a.a.a): an ad error; this stand-in never fails to show an ad.
package d.d.b.a.a;

public class a {
}
