/*
 * Fetches a public function identifier from the remote registration number group service and
 * returns it as plain text. The public method gives a new executor per call a lambda that calls
 * the injected service. The nested executor expects status OK and reads the body as a String.
 */
package ci.gouv.dgbf.system.identity.server.api;

import ci.gouv.dgbf.extension.server.service.api.AbstractClient;
import ci.gouv.dgbf.extension.server.service.api.AbstractExecutableReturningResponse;
import ci.gouv.dgbf.system.identity.server.api.RegistrationNumberGroupService.GetPublicFunctionIdentifierRequestDto;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.ws.rs.core.Response;
import jakarta.ws.rs.core.Response.Status;

import java.io.Serializable;

import lombok.AllArgsConstructor;

@ApplicationScoped
public class RegistrationNumberGroupClient extends AbstractClient<RegistrationNumberGroupService> implements Serializable {

    @Override
    public RegistrationNumberGroupClient service(RegistrationNumberGroupService service) {
        return (RegistrationNumberGroupClient) super.service(service);
    }

    public String getPublicFunctionIdentifier(GetPublicFunctionIdentifierRequestDto request) {
        return new GetPublicFunctionIdentifierService(this).execute(() -> service().getPublicFunctionIdentifier(request));
    }

    @AllArgsConstructor
    static class GetPublicFunctionIdentifierService extends AbstractExecutableReturningResponse<String> {

        RegistrationNumberGroupClient client;

        protected Status getResponseStatus() {
            return Status.OK;
        }

        @Override
        protected String processWhenExpectedResponseStatus(Response response) {
            // The whole body is read as one String, with no JSON parsing.
            return response.readEntity(String.class);
        }

    }

}
