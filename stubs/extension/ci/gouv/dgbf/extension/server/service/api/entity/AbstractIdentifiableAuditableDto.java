// Stand-in for the maker's extension library, which can't be had here: only what this project calls.
package ci.gouv.dgbf.extension.server.service.api.entity;

/**
 * An entity's body that carries its identifier.
 */
public abstract class AbstractIdentifiableAuditableDto {

    private String identifier;

    public String getIdentifier() {
        return identifier;
    }

    public AbstractIdentifiableAuditableDto setIdentifier(String identifier) {
        this.identifier = identifier;
        return this;
    }

}
