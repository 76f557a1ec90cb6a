/*
 * Holds an executor, an SDK config, a PackageInfo and device options. getPackageInfo submits a new
 * SignalCallable(this, 1) to the executor and returns the future. getVersion always returns 26.
 */
package app.graph;

import android.content.pm.PackageInfo;

import options.DeviceOptions;

public final class PackageInfoProvider implements SignalSource {
  public final TaskExecutor executor;

  public final SdkConfig config;

  public final PackageInfo packageInfo;

  public final DeviceOptions options;

  public PackageInfoProvider(TaskExecutor executor, SdkConfig config, PackageInfo packageInfo,
      DeviceOptions options) {
    this.executor = executor;
    this.config = config;
    this.packageInfo = packageInfo;
    this.options = options;
  }

  @Override
  public final TaskFuture getPackageInfo() {
    return executor.submit(new SignalCallable(this, 1));
  }

  @Override
  public final int getVersion() {
    return 26;
  }
}
