// Stand-in for the GMS GoogleApi client base (constructor only).
package common;

public class GoogleApi<O> {
    public GoogleApi(android.content.Context context, Api api, Api.ApiOptions options, internal.GoogleApiSettings settings) {
    }
}
