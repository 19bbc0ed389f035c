/*
 * Declares the JAX-RS contract for the identity resource under the path identites, together with
 * the JSON bodies it exchanges. All four operations are POSTs with a JSON body. Creation answers
 * 201 with a CreationResponseDto, or 400 with text, and the three lookups answer 200. Each
 * operation has a French operation id and a relative path, used both for routing and in the
 * OpenAPI document. The nested DTOs bind Java fields to French JSON keys through their own JSON_
 * constants and put the inherited auditWho last in the property order.
 */
package ci.gouv.dgbf.system.identity.server.api;

import static jakarta.ws.rs.core.MediaType.APPLICATION_JSON;

import ci.gouv.dgbf.extension.server.service.api.AbstractAuditedRequestJsonDto;
import ci.gouv.dgbf.extension.server.service.api.AbstractIdentifiableResponseDto;
import ci.gouv.dgbf.extension.server.service.api.Service;

import jakarta.json.bind.annotation.JsonbProperty;
import jakarta.json.bind.annotation.JsonbPropertyOrder;
import jakarta.validation.constraints.NotNull;
import jakarta.ws.rs.Consumes;
import jakarta.ws.rs.POST;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.core.Response;

import java.io.Serializable;
import java.time.LocalDate;
import java.util.Set;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.eclipse.microprofile.openapi.annotations.Operation;
import org.eclipse.microprofile.openapi.annotations.media.Content;
import org.eclipse.microprofile.openapi.annotations.media.Schema;
import org.eclipse.microprofile.openapi.annotations.responses.APIResponse;
import org.eclipse.microprofile.openapi.annotations.responses.APIResponses;
import org.eclipse.microprofile.openapi.annotations.tags.Tag;

@Path(IdentityService.PATH)
@Tag(name = "Gestion des identités")
public interface IdentityService extends Service {

    /**
     * Base path under which each operation path below is resolved.
     */
    String PATH = "identites";

    // CREATION_IDENTITE
    String CREATE_IDENTIFIER = "CREATION_IDENTITE";
    /**
     * With a path of a single slash, creation is posted to the resource root, identites, itself.
     */
    String CREATE_PATH = "/";
    /**
     * IdentityClient treats 201 as the success status here; the 400 body is documented as plain
     * text rather than a CreationResponseDto.
     */
    @Path(CREATE_PATH)
    @POST
    @Consumes(APPLICATION_JSON)
    @Produces(APPLICATION_JSON)
    @Operation(operationId = CREATE_IDENTIFIER,
            summary = "Création d'une identité",
            description = "Ce service permet de créer une identité")
    @APIResponses(value = {
        @APIResponse(
            responseCode = "201",
            content = @Content(schema = @Schema(implementation = CreationResponseDto.class))
        ),
        @APIResponse(
            responseCode = "400",
            content = @Content(schema = @Schema(implementation = String.class))
        )
    })
    Response create(CreationRequestDto request);
    
    // OBTENTION_IDENTIFIANTS_PAR_IDENTIFIANT_GROUPE_MATRICULE_ET_MATRICULES
    String GET_IDENTIFIERS_BY_REGISTRATION_NUMBERS_IDENTIFIER = "OBTENTION_IDENTIFIANTS_PAR_IDENTIFIANT_GROUPE_MATRICULE_ET_MATRICULES";
    /**
     * The route takes a group identifier and a set of registration numbers, and IdentityClient
     * reads the 200 body as a list of IdentityDto.
     */
    String GET_IDENTIFIERS_BY_REGISTRATION_NUMBERS_PATH = "identifiants-par-identifiant-groupe-matricule-et-matricules";
    @Path(GET_IDENTIFIERS_BY_REGISTRATION_NUMBERS_PATH)
    @POST
    @Consumes(APPLICATION_JSON)
    @Produces(APPLICATION_JSON)
    @Operation(operationId = GET_IDENTIFIERS_BY_REGISTRATION_NUMBERS_IDENTIFIER, 
            summary = "Obtention d'identifiants par identifiant groupe matricule et matricules",
            description = "Ce service permet d'obtenir des identifiants par identifiant groupe matricule et matricules")
    @APIResponse(
        responseCode = "200",
        content = @Content(schema = @Schema(implementation = String.class))
    )
    Response getIdentifiersByRegistrationNumbers(GetIdentifiersByRegistrationNumbersRequestDto request);
    
    // par-identifiants
    String GET_BY_IDENTIFIERS_IDENTIFIER = "OBTENTION_PAR_IDENTIFIANTS";
    /**
     * Route identites/par-identifiants; the posted set of identifiers comes back as IdentityDto
     * entries.
     */
    String GET_BY_IDENTIFIERS_PATH = "par-identifiants";
    @Path(GET_BY_IDENTIFIERS_PATH)
    @POST
    @Consumes(APPLICATION_JSON)
    @Produces(APPLICATION_JSON)
    @Operation(operationId = GET_BY_IDENTIFIERS_IDENTIFIER,
            summary = "Obtention d'identités par identifiants",
            description = "Ce service permet d'obtenir des identités par leurs identifiants")
    @APIResponse(
        responseCode = "200",
        content = @Content(schema = @Schema(implementation = IdentityDto.class))
    )
    Response getByIdentifiers(GetByIdentifiersRequestDto request);
    
    // tous-matricules
    String GET_ALL_REGISTRATION_NUMBERS_IDENTIFIER = "OBTENTION_TOUS_MATRICULES";
    /**
     * Route identites/tous-matricules; only a group identifier is posted, and the result is read
     * as a list of IdentityDto.
     */
    String GET_ALL_REGISTRATION_NUMBERS_PATH = "tous-matricules";
    @Path(GET_ALL_REGISTRATION_NUMBERS_PATH)
    @POST
    @Consumes(APPLICATION_JSON)
    @Produces(APPLICATION_JSON)
    @Operation(operationId = GET_ALL_REGISTRATION_NUMBERS_IDENTIFIER,
            summary = "Obtention de tous les matricules",
            description = "Ce service permet d'obtenir tous les matricules")
    @APIResponse(
        responseCode = "200",
        content = @Content(schema = @Schema(implementation = IdentityDto.class))
    )
    Response getAllRegistrationNumbers(GetAllRegistrationNumbersRequestDto request);

    /**
     * Body of the creation call. The order list names Java fields, not JSON keys. The serialized
     * order is email, registration number, group, first name, last names, birth date, gender, then
     * the inherited auditWho, so birth date comes before gender although the fields are declared
     * the other way round.
     */
    @Getter @Setter @ToString
    @JsonbPropertyOrder({"emailAddress","registrationNumber","registrationNumberGroupIdentifier","firstName","lastNames","birthDate","genderIdentifier","auditWho"})
    public static class CreationRequestDto extends AbstractAuditedRequestJsonDto implements Serializable {
        
        // None of these fields carry @NotNull, unlike the fields of the lookup request DTOs below.
        @JsonbProperty(JSON_EMAIL_ADDRESS) private String emailAddress;
        @JsonbProperty(JSON_REGISTRATION_NUMBER) private String registrationNumber;
        @JsonbProperty(JSON_REGISTRATION_NUMBER_GROUP_IDENTIFIER) private String registrationNumberGroupIdentifier;
        @JsonbProperty(JSON_FIRST_NAME) private String firstName;
        @JsonbProperty(JSON_LAST_NAMES) private String lastNames;
        @JsonbProperty(JSON_GENDER_IDENTIFIER) private String genderIdentifier;
        @JsonbProperty(JSON_BIRTH_DATE) private LocalDate birthDate;
        
        // FIELD_ constants hold the Java property names, the ones used in the order annotation
        // above; the JSON_ constants below hold the wire keys.
        public static final String FIELD_EMAIL_ADDRESS = "emailAddress";
        public static final String FIELD_REGISTRATION_NUMBER = "registrationNumber";
        public static final String FIELD_REGISTRATION_NUMBER_GROUP_IDENTIFIER = "registrationNumberGroupIdentifier";
        public static final String FIELD_FIRST_NAME = "firstName";
        public static final String FIELD_LAST_NAMES = "lastNames";
        public static final String FIELD_GENDER_IDENTIFIER = "genderIdentifier";
        public static final String FIELD_BIRTH_DATE = "birthDate";
        
        // Same key strings as the JSON_ constants of IdentityDto, so a created identity and a
        // fetched one use the same keys.
        public static final String JSON_EMAIL_ADDRESS = "adresseEmail";
        public static final String JSON_REGISTRATION_NUMBER = "matricule";
        public static final String JSON_REGISTRATION_NUMBER_GROUP_IDENTIFIER = "idGroupeMatricule";
        public static final String JSON_FIRST_NAME = "nom";
        public static final String JSON_LAST_NAMES = "prenoms";
        public static final String JSON_GENDER_IDENTIFIER = "idGenre";
        public static final String JSON_BIRTH_DATE = "dateNaissance";
        
    }

    /**
     * Holds the identifier and message inherited from its base. The two overrides narrow the
     * setters' return type so calls such as setIdentifier(id).setMessage(text) keep the subtype.
     */
    public static class CreationResponseDto extends AbstractIdentifiableResponseDto implements Serializable {
        
        @Override
        public CreationResponseDto setIdentifier(String identifier) {
            return (CreationResponseDto) super.setIdentifier(identifier);
        }
        
        @Override
        public CreationResponseDto setMessage(String message) {
            return (CreationResponseDto) super.setMessage(message);
        }
        
    }
    
    @Getter @Setter
    @JsonbPropertyOrder({"registrationNumberGroupIdentifier","registrationNumbers","auditWho"})
    public static class GetIdentifiersByRegistrationNumbersRequestDto extends AbstractAuditedRequestJsonDto implements Serializable {
        
        // Serialized first under idGroupeMatricule, ahead of the numbers, per the order above.
        @NotNull @JsonbProperty(JSON_REGISTRATION_NUMBER_GROUP_IDENTIFIER) private String registrationNumberGroupIdentifier;
        @NotNull @JsonbProperty(JSON_REGISTRATION_NUMBERS) private Set<String> registrationNumbers;
        
        public static final String FIELD_REGISTRATION_NUMBER_GROUP_IDENTIFIER = "registrationNumberGroupIdentifier";
        public static final String FIELD_REGISTRATION_NUMBERS = "registrationNumbers";
        
        public static final String JSON_REGISTRATION_NUMBER_GROUP_IDENTIFIER = "idGroupeMatricule";
        // The set goes out under the key matricule, the same key CreationRequestDto uses for a
        // single registration number.
        public static final String JSON_REGISTRATION_NUMBERS = "matricule";
        
    }
    
    @Getter @Setter @ToString
    @JsonbPropertyOrder({"identifiers","auditWho"})
    public static class GetByIdentifiersRequestDto extends AbstractAuditedRequestJsonDto implements Serializable {
        
        @NotNull @JsonbProperty(JSON_IDENTIFIERS) private Set<String> identifiers;
        
        public static final String FIELD_IDENTIFIERS = "identifiers";
        
        public static final String JSON_IDENTIFIERS = "identifiant";
        
    }
    
    @Getter @Setter
    @JsonbPropertyOrder({"registrationNumberGroupIdentifier","auditWho"})
    public static class GetAllRegistrationNumbersRequestDto extends AbstractAuditedRequestJsonDto implements Serializable {

        @NotNull @JsonbProperty(JSON_REGISTRATION_NUMBER_GROUP_IDENTIFIER) private String registrationNumberGroupIdentifier;
        
        public static final String FIELD_REGISTRATION_NUMBER_GROUP_IDENTIFIER = "registrationNumberGroupIdentifier";
        
        public static final String JSON_REGISTRATION_NUMBER_GROUP_IDENTIFIER = "idGroupeMatricule";

    }
    
}
