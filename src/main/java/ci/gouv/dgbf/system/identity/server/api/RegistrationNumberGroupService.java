/*
 * Declares a JAX-RS REST contract under "groupes-matricule" with one POST operation that takes a
 * JSON request carrying audit data and answers with a plain-text public function identifier. The
 * nested request DTO adds no fields to its audited base class and only fixes the JSON-B order of
 * auditWho.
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

@Path(RegistrationNumberGroupService.PATH)
@Tag(name = "Gestion des groupes de matricule")
public interface RegistrationNumberGroupService extends Service {

    /**
     * Resource root path; joined with the operation path, the endpoint becomes
     * groupes-matricule/identifiant-fonction-publique.
     */
    String PATH = "groupes-matricule";

    /**
     * Published as the OpenAPI operationId, so renaming it changes the identifier shown in the
     * generated API document.
     */
    String GET_PUBLIC_FUNCTION_IDENTIFIER_IDENTIFIER = "OBTENTION_IDENTIFIANT_FONCTION_PUBLIQUE";
    String GET_PUBLIC_FUNCTION_IDENTIFIER_PATH = "identifiant-fonction-publique";

    /**
     * The documented 200 body is a String sent as text/plain, while the Response return type lets
     * implementations choose other statuses.
     */
    @POST
    @Consumes(APPLICATION_JSON)
    @Produces(TEXT_PLAIN)
    @Path(GET_PUBLIC_FUNCTION_IDENTIFIER_PATH)
    @Operation(
            operationId = GET_PUBLIC_FUNCTION_IDENTIFIER_IDENTIFIER,
            summary = "Obtention de l'identifiant de fonction publique",
            description = "Ce service permet d'obtenir l'identifiant de fonction publique")
    @APIResponse(responseCode = "200", content = @Content(schema = @Schema(implementation = String.class)))
    Response getPublicFunctionIdentifier(GetPublicFunctionIdentifierRequestDto request);

    /**
     * Only auditWho is placed first in serialized JSON; any other inherited properties follow in
     * JSON-B's default order.
     */
    @JsonbPropertyOrder(value = {"auditWho",})
    class GetPublicFunctionIdentifierRequestDto extends AbstractAuditedRequestJsonDto implements Serializable {

    }

}
