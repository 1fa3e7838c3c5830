// Stand-in for the App Set ID client; no App Set service here.
package appset;

import common.BaseClient;

public class AppSetClient extends BaseClient {
}
