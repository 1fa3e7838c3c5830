// Stand-in for the Play Games platform support below API 25.
package platform;

public class LegacyPlatformSupport extends PlatformSupport {}
