package phone;

import java.io.InputStream;
import java.util.List;
import java.util.Properties;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.AndroidSdkShadowMatcher;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.ResourcesMode;
import org.robolectric.annotation.SQLiteMode;
import org.robolectric.config.AndroidConfigurer;
import org.robolectric.interceptors.AndroidInterceptors;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.DefaultManifestFactory;
import org.robolectric.internal.SandboxManager;
import org.robolectric.internal.bytecode.ClassHandlerBuilder;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Interceptors;
import org.robolectric.internal.bytecode.ShadowMap;
import org.robolectric.internal.bytecode.ShadowProviders;
import org.robolectric.manifest.AndroidManifest;
import org.robolectric.pluginapi.Sdk;
import org.robolectric.pluginapi.config.ConfigurationStrategy;
import org.robolectric.pluginapi.config.ConfigurationStrategy.Configuration;
import org.robolectric.plugins.SdkCollection;
import org.robolectric.util.inject.Injector;

/**
 * The start (host stand-in, not app code): starts the app-server stand-in, then the app on a
 * phone made of Robolectric's own sandbox (no JUnit), and hands standard input to {@link Phone},
 * which runs inside the sandbox. Run by ./start (mvn -q test-compile exec:java); README "## Start".
 * Uses Robolectric's internal API (org.robolectric.internal.*): may break on a Robolectric upgrade.
 */
public final class Start {
  /** Carries the phone's configuration (robolectric.properties + these annotations), like a test method. */
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  @Config(qualifiers = "w360dp-h640dp-xhdpi")
  public static void phone() {}

  public static void main(String[] args) throws Exception {
    System.setProperty("robolectric.usePreinstrumentedJars",
        System.getProperty("robolectric.usePreinstrumentedJars", "false"));
    String outDir = args.length > 0 ? args[0] : "target/phone";

    appserver.AppServer.start(); // the app-server stand-in (stubs/server), on this machine as stubs/hosts says

    Injector injector = new Injector.Builder().bind(Properties.class, System.getProperties()).build();
    Configuration configuration = injector.getInstance(ConfigurationStrategy.class)
        .getConfig(Start.class, Start.class.getMethod("phone"));
    Config config = configuration.get(Config.class);
    int api = config.sdk().length > 0 ? config.sdk()[0] : 35;
    Sdk sdk = injector.getInstance(SdkCollection.class).getSdk(api);

    ShadowProviders shadowProviders = injector.getInstance(ShadowProviders.class);
    Interceptors interceptors = new Interceptors(AndroidInterceptors.all());
    InstrumentationConfiguration.Builder ic = InstrumentationConfiguration.newBuilder();
    AndroidConfigurer configurer = new AndroidConfigurer(shadowProviders);
    configurer.configure(ic, interceptors);
    configurer.withConfig(ic, config);

    AndroidSandbox sandbox = injector.getInstance(SandboxManager.SandboxBuilder.class)
        .build(ic.build(), sdk, sdk, ResourcesMode.Mode.BINARY, configuration.get(SQLiteMode.Mode.class));
    ShadowMap shadowMap = shadowProviders.getBaseShadowMap();
    sandbox.replaceShadowMap(shadowMap);
    sandbox.configure(injector.getInstance(ClassHandlerBuilder.class)
        .build(shadowMap, new AndroidSdkShadowMatcher(api), interceptors, List.of()), interceptors);
    sandbox.updateConfigurationRegistry(configuration);

    // the same manifest and resource apk as the tests: com/android/tools/test_config.properties
    Properties buildProps = new Properties();
    try (InputStream in = Start.class.getResourceAsStream("/com/android/tools/test_config.properties")) {
      buildProps.load(in);
    }
    AndroidManifest manifest = RobolectricTestRunner.createAndroidManifest(
        new DefaultManifestFactory(buildProps).identify(config));

    int[] status = {0};
    sandbox.runOnMainThread(() -> {
      Thread.currentThread().setContextClassLoader(sandbox.getRobolectricClassLoader());
      sandbox.getTestEnvironment().setUpApplicationState("phone", configuration, manifest);
      try {
        Class<?> inside = sandbox.bootstrappedClass(Phone.class);
        status[0] = (Integer) inside.getMethod("run", String.class, InputStream.class)
            .invoke(inside.getConstructor().newInstance(), outDir, System.in);
      } catch (ReflectiveOperationException e) {
        throw new RuntimeException(e);
      }
    });
    System.out.flush();
    // the app's timers and the server are not daemon threads: end them with the phone
    System.exit(status[0]);
  }

  private Start() {}
}
