/*
 * Calls the remote gender endpoint and turns its HTTP response into a plain value. The public
 * method builds a new executor per call and hands it a lambda that invokes the injected
 * GenderService. The executor's overrides name the expected status and read the body as a String.
 */
package ci.gouv.dgbf.system.identity.server.api;

import ci.gouv.dgbf.extension.server.service.api.AbstractClient;
import ci.gouv.dgbf.extension.server.service.api.AbstractExecutableReturningResponse;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.ws.rs.core.Response;
import jakarta.ws.rs.core.Response.Status;

import java.io.Serializable;

import lombok.AllArgsConstructor;

@ApplicationScoped
public class GenderClient extends AbstractClient<GenderService> implements Serializable {

    @Override
    public GenderClient service(GenderService service) {
        return (GenderClient) super.service(service);
    }

    public String getMasculineIdentifier(GenderService.GetMasculineIdentifierRequestDto request) {
        return new GetMasculineIdentifierService(this).execute(() -> service().getMasculineIdentifier(request));
    }

    @AllArgsConstructor
    static class GetMasculineIdentifierService extends AbstractExecutableReturningResponse<String> {

        GenderClient client;

        protected Status getResponseStatus() {
            return Status.OK;
        }

        @Override
        protected String processWhenExpectedResponseStatus(Response response) {
            return response.readEntity(String.class);
        }
    }

}
