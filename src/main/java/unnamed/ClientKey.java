/* Identifies one client's SignInManager in ApiManager.clients. */
package unnamed;

public final class ClientKey {
}
