// Stand-in for the maker's extension library, which can't be had here: only what this project calls.
package ci.gouv.dgbf.extension.server.service.api;

import jakarta.ws.rs.WebApplicationException;
import jakarta.ws.rs.core.Response;
import jakarta.ws.rs.core.Response.Status;

import java.util.function.Supplier;

/**
 * Calls a service and decodes its response when it has the expected status. Any other status
 * ends in a WebApplicationException whose message is the body the server sent.
 */
public abstract class AbstractExecutableReturningResponse<T> {

    protected abstract Status getResponseStatus();

    protected abstract T processWhenExpectedResponseStatus(Response response);

    public T execute(Supplier<Response> call) {
        Response response = call.get();
        if (response.getStatus() == getResponseStatus().getStatusCode())
            return processWhenExpectedResponseStatus(response);
        throw new WebApplicationException(response.readEntity(String.class), response);
    }

}
