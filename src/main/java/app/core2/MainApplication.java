package app.core2;

import e3.ValueHolder;
import e3.Settings2;

public class MainApplication extends BaseApplication {
	
	public final ValueHolder<Settings2> settingsHolder;
	
	public MainApplication() {
		// Built in the constructor, so it exists before onCreate runs.
		settingsHolder = new ValueHolder<Settings2>(new Settings2(), null);
	}
	
}
