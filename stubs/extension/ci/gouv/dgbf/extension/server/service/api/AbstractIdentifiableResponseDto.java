// Stand-in for the maker's extension library, which can't be had here: only what this project calls.
package ci.gouv.dgbf.extension.server.service.api;

import lombok.Getter;
import lombok.Setter;
import lombok.experimental.Accessors;

/**
 * A response body that carries an identifier and a message.
 */
@Getter @Setter @Accessors(chain = true)
public abstract class AbstractIdentifiableResponseDto {

    private String identifier;
    private String message;

}
