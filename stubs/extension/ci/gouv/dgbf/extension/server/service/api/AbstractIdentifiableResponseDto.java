// Stand-in for the maker's extension library, which can't be had here: only what this project calls.
package ci.gouv.dgbf.extension.server.service.api;

/**
 * A response body that carries an identifier and a message.
 */
public abstract class AbstractIdentifiableResponseDto {

    private String identifier;
    private String message;

    public String getIdentifier() {
        return identifier;
    }

    public AbstractIdentifiableResponseDto setIdentifier(String identifier) {
        this.identifier = identifier;
        return this;
    }

    public String getMessage() {
        return message;
    }

    public AbstractIdentifiableResponseDto setMessage(String message) {
        this.message = message;
        return this;
    }

}
