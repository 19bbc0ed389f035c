// Stand-in for the maker's extension library, which can't be had here: only what this project calls.
package ci.gouv.dgbf.extension.server.service.api;

import java.util.Collection;

/**
 * Keeps the service that a client calls, and the helpers that clients use.
 */
public abstract class AbstractClient<S> {

    private S service;

    public AbstractClient<S> service(S service) {
        this.service = service;
        return this;
    }

    public S service() {
        return service;
    }

    protected StringHelper stringHelper() {
        return new StringHelper();
    }

    protected CollectionHelper collectionHelper() {
        return new CollectionHelper();
    }

    public static class StringHelper {
        public boolean isBlank(String string) {
            return string == null || string.isBlank();
        }
    }

    public static class CollectionHelper {
        public boolean isEmpty(Collection<?> collection) {
            return collection == null || collection.isEmpty();
        }
    }

}
