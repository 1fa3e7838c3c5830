/*
 * Describes an API call by an operation name and the feature set the call needs.
 */
package app.auth;

public interface TaskApiCall<A extends common.Api.AnyClient, ResultT> {
    String getOperationName();

    internal.FeatureSet getApiFeatures();
}
