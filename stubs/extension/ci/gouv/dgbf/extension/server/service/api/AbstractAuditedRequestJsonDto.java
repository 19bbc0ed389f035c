// Stand-in for the maker's extension library, which can't be had here: only what this project calls.
package ci.gouv.dgbf.extension.server.service.api;

import lombok.Getter;
import lombok.Setter;

/**
 * A request body that names who asks for the operation.
 */
@Getter @Setter
public abstract class AbstractAuditedRequestJsonDto {

    private String auditWho;

}
