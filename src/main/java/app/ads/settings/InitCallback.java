/*
 * A one-method callback interface: implementers receive onInitialized, which takes no arguments.
 */
package app.ads.settings;

public interface InitCallback
{
    void onInitialized();
}
