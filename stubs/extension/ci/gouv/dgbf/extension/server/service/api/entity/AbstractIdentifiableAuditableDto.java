// Stand-in for the maker's extension library, which can't be had here: only what this project calls.
package ci.gouv.dgbf.extension.server.service.api.entity;

import lombok.Getter;
import lombok.Setter;
import lombok.experimental.Accessors;

/**
 * An entity's body that carries its identifier.
 */
@Getter @Setter @Accessors(chain = true)
public abstract class AbstractIdentifiableAuditableDto {

    private String identifier;

}
