/*
 * Stand-in for the ad service, which is not rebuilt here: the listener that the ad controller
 * calls back.
 */
package smapps;

public interface AdListener {

	/** An ad event, such as AdController.AD_CLOSED. */
	void onCallBack(int value);

	/** An ad has loaded and the screen should be painted again. */
	void refresh();
}
