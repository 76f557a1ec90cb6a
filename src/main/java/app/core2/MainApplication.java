/*
 * Holds a single Cicerone navigation instance, created in the constructor and therefore ready
 * before onCreate runs.
 */
package app.core2;

import com.github.terrakok.cicerone.Cicerone;
import com.github.terrakok.cicerone.Router;

public class MainApplication extends BaseApplication {
	
	public final Cicerone<Router> cicerone;
	
	public MainApplication() {
		cicerone = Cicerone.create();
	}
	
}
