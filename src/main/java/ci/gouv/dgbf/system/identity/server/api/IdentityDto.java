/*
 * Carries one identity as exchanged in JSON, on top of the identifier and audit fields of its base
 * class. Each field is bound to a French JSON key through the constants at the bottom, which
 * repeat those of IdentityService.CreationRequestDto. Lombok generates chained setters, each
 * returning this.
 */
package ci.gouv.dgbf.system.identity.server.api;

import ci.gouv.dgbf.extension.server.service.api.entity.AbstractIdentifiableAuditableDto;

import jakarta.json.bind.annotation.JsonbProperty;

import java.io.Serializable;
import java.time.LocalDate;

import lombok.Getter;
import lombok.Setter;
import lombok.experimental.Accessors;

@Getter @Setter @Accessors(chain = true)
public class IdentityDto extends AbstractIdentifiableAuditableDto implements Serializable {

    @JsonbProperty(JSON_EMAIL_ADDRESS) private String emailAddress;
    
    @JsonbProperty(JSON_REGISTRATION_NUMBER) private String registrationNumber;
    
    @JsonbProperty(JSON_REGISTRATION_NUMBER_GROUP_IDENTIFIER) private String registrationNumberGroupIdentifier;
    
    @JsonbProperty(JSON_FIRST_NAME) private String firstName;
    
    @JsonbProperty(JSON_LAST_NAMES) private String lastNames;
    
    @JsonbProperty(JSON_GENDER_IDENTIFIER) private String genderIdentifier;
    
    @JsonbProperty(JSON_BIRTH_DATE) private LocalDate birthDate;
    
    @Override
    public IdentityDto setIdentifier(String identifier) {
        return (IdentityDto) super.setIdentifier(identifier);
    }
    
    /**
     * These are compile-time constants, so the annotations above may refer to them. Changing a
     * value renames the JSON key on the wire.
     */
    public static final String JSON_EMAIL_ADDRESS = "adresseEmail";
    public static final String JSON_REGISTRATION_NUMBER = "matricule";
    public static final String JSON_REGISTRATION_NUMBER_GROUP_IDENTIFIER = "idGroupeMatricule";
    public static final String JSON_FIRST_NAME = "nom";
    public static final String JSON_LAST_NAMES = "prenoms";
    public static final String JSON_GENDER_IDENTIFIER = "idGenre";
    public static final String JSON_BIRTH_DATE = "dateNaissance";

}
