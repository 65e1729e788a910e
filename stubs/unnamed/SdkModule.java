// Stand-in for the crash-report SDK's kit (the module handed to SdkInitializer.initialize).
package unnamed;

public class SdkModule {
}
