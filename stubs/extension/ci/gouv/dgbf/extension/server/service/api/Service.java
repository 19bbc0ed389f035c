// Stand-in for the maker's extension library, which can't be had here: only what this project calls.
package ci.gouv.dgbf.extension.server.service.api;

/**
 * The type that every service interface of the identity server extends.
 */
public interface Service {
}
