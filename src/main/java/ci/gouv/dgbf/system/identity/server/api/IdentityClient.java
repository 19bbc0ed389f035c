/*
 * Client-side wrapper over IdentityService that turns each remote call into a typed result. Each
 * remote method builds a new executor subclass and hands it a lambda calling the injected service.
 * That subclass names the HTTP status it expects and how to read the body. Creation expects 201
 * and reads a CreationResponseDto, while the three lookups expect 200 and read a JSON array of
 * IdentityDto. getByIdentifier makes no remote call and searches a list already fetched.
 */
package ci.gouv.dgbf.system.identity.server.api;

import ci.gouv.dgbf.extension.server.service.api.AbstractClient;
import ci.gouv.dgbf.extension.server.service.api.AbstractExecutableReturningResponse;
import ci.gouv.dgbf.system.identity.server.api.IdentityService.CreationRequestDto;
import ci.gouv.dgbf.system.identity.server.api.IdentityService.CreationResponseDto;
import ci.gouv.dgbf.system.identity.server.api.IdentityService.GetAllRegistrationNumbersRequestDto;
import ci.gouv.dgbf.system.identity.server.api.IdentityService.GetByIdentifiersRequestDto;
import ci.gouv.dgbf.system.identity.server.api.IdentityService.GetIdentifiersByRegistrationNumbersRequestDto;

import jakarta.enterprise.context.ApplicationScoped;
import jakarta.ws.rs.core.GenericType;
import jakarta.ws.rs.core.Response;
import jakarta.ws.rs.core.Response.Status;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;

import lombok.AllArgsConstructor;

@ApplicationScoped
public class IdentityClient extends AbstractClient<IdentityService> implements Serializable {

    @Override
    public IdentityClient service(IdentityService service) {
        return (IdentityClient) super.service(service);
    }
    
    public CreationResponseDto create(CreationRequestDto request) {
        return new CreateService(this).execute(() -> service().create(request));
    }
    
    public List<IdentityDto> getIdentifiersByRegistrationNumbers(GetIdentifiersByRegistrationNumbersRequestDto request) {
        return new GetIdentifiersByRegistrationNumbersService(this).execute(() -> service().getIdentifiersByRegistrationNumbers(request));
    }
    
    public List<IdentityDto> getByIdentifiers(GetByIdentifiersRequestDto request) {
        return new GetByIdentifiersService(this).execute(() -> service().getByIdentifiers(request));
    }
    
    /**
     * Linear search in memory: returns null when identifier is blank or identities is empty.
     * Otherwise it returns the first element whose identifier equals it, or null if none does.
     * Example: identifier "B" over elements with identifiers A, B, B returns the first B.
     */
    public IdentityDto getByIdentifier(String identifier,Collection<IdentityDto> identities) {
        if(stringHelper().isBlank(identifier) || collectionHelper().isEmpty(identities))
            return null;
        for(IdentityDto identity : identities) {
            // Calling equals on the argument, already known to be non-blank, lets elements with a
            // null identifier simply not match.
            if(identifier.equals(identity.getIdentifier()))
                return identity;
        }
        return null;
    }
    
    /**
     * Sends the group identifier in the request DTO; the executor below reads the answer as
     * IdentityDto entries.
     */
    public List<IdentityDto> getAllRegistrationNumbers(GetAllRegistrationNumbersRequestDto request) {
        return new GetAllRegistrationNumbersService(this).execute(() -> service().getAllRegistrationNumbers(request));
    }

    @AllArgsConstructor
    static class CreateService extends AbstractExecutableReturningResponse<CreationResponseDto> {

        IdentityClient client;

        protected Status getResponseStatus() {
            // Must agree with the 201 response declared on IdentityService.create.
            return Status.CREATED;
        }

        @Override
        protected CreationResponseDto processWhenExpectedResponseStatus(Response response) {
            return response.readEntity(CreationResponseDto.class);
        }
    }
    
    @AllArgsConstructor
    static class GetIdentifiersByRegistrationNumbersService extends AbstractExecutableReturningResponse<List<IdentityDto>> {

        IdentityClient client;

        protected Status getResponseStatus() {
            return Status.OK;
        }

        @Override
        protected List<IdentityDto> processWhenExpectedResponseStatus(Response response) {
            // An anonymous GenericType subclass keeps the element type List<IdentityDto> available
            // at runtime, which a plain List.class could not express.
            return response.readEntity(new GenericType<List<IdentityDto>>() {});
        }
    }
    
    @AllArgsConstructor
    static class GetByIdentifiersService extends AbstractExecutableReturningResponse<List<IdentityDto>> {

        IdentityClient client;

        protected Status getResponseStatus() {
            return Status.OK;
        }

        @Override
        protected List<IdentityDto> processWhenExpectedResponseStatus(Response response) {
            return response.readEntity(new GenericType<List<IdentityDto>>() {});
        }
    }
    
    @AllArgsConstructor
    static class GetAllRegistrationNumbersService extends AbstractExecutableReturningResponse<List<IdentityDto>> {

        IdentityClient client;

        protected Status getResponseStatus() {
            return Status.OK;
        }

        @Override
        protected List<IdentityDto> processWhenExpectedResponseStatus(Response response) {
            return response.readEntity(new GenericType<List<IdentityDto>>() {});
        }
    }
    
}
