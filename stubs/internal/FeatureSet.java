// Stand-in for a GMS API feature list (type only).
package internal;

public class FeatureSet {}
