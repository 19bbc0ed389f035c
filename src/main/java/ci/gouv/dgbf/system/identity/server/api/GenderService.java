/*
 * Declares the JAX-RS contract for the gender resource, mounted under the path genres. Its one
 * operation is a POST that takes a JSON body and answers with plain text. The constants feed both
 * the route and the OpenAPI operation id.
 */
package ci.gouv.dgbf.system.identity.server.api;

import static jakarta.ws.rs.core.MediaType.APPLICATION_JSON;
import static jakarta.ws.rs.core.MediaType.TEXT_PLAIN;

import ci.gouv.dgbf.extension.server.service.api.AbstractAuditedRequestJsonDto;
import ci.gouv.dgbf.extension.server.service.api.Service;

import jakarta.json.bind.annotation.JsonbPropertyOrder;
import jakarta.ws.rs.Consumes;
import jakarta.ws.rs.POST;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.core.Response;

import java.io.Serializable;

import org.eclipse.microprofile.openapi.annotations.Operation;
import org.eclipse.microprofile.openapi.annotations.media.Content;
import org.eclipse.microprofile.openapi.annotations.media.Schema;
import org.eclipse.microprofile.openapi.annotations.responses.APIResponse;
import org.eclipse.microprofile.openapi.annotations.tags.Tag;

@Path(GenderService.PATH)
@Tag(name = "Gestion des genres")
public interface GenderService extends Service {

    String PATH = "genres";

    // OBTENTION_IDENTIFIANT_MASCULIN
    String GET_MASCULINE_IDENTIFIER_IDENTIFIER = "OBTENTION_IDENTIFIANT_MASCULIN";
    /**
     * Joined to PATH, the route is genres/identifiant-masculin. GenderClient expects the 200
     * status documented below and reads the body as a String.
     */
    String GET_MASCULINE_IDENTIFIER_PATH = "identifiant-masculin";
    @Path(GET_MASCULINE_IDENTIFIER_PATH)
    @POST
    @Consumes(APPLICATION_JSON)
    @Produces(TEXT_PLAIN)
    @Operation(operationId = GET_MASCULINE_IDENTIFIER_IDENTIFIER,
        summary = "Obtention de l'identifiant de masculin",
        description = "Ce service permet d'obtenir l'identifiant de masculin")
    @APIResponse(
        responseCode = "200",
        content = @Content(schema = @Schema(implementation = String.class))
    )
    Response getMasculineIdentifier(GetMasculineIdentifierRequestDto request);

    /**
     * Declares no fields of its own, so the JSON body carries only the inherited auditWho
     * property, which this order lists.
     */
    @JsonbPropertyOrder({"auditWho"})
    public static class GetMasculineIdentifierRequestDto extends AbstractAuditedRequestJsonDto implements Serializable {
    }

}
