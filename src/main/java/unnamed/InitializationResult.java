/* Marks an initializer class as done in AppInitializer's initialized map. */
package unnamed;

public final class InitializationResult {
}
