// Stand-in for the Firebase Storage StorageMetadata: path and size.
package wb;

public final class i_2 {
	public final String path;
	public final long size;

	public i_2(String path, long size) {
		this.path = path;
		this.size = size;
	}
}
