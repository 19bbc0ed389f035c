// Stand-in for the maker's extension library, which can't be had here: only what this project calls.
package ci.gouv.dgbf.extension.server.service.api;

/**
 * A request body that names who asks for the operation.
 */
public abstract class AbstractAuditedRequestJsonDto {

    private String auditWho;

    public String getAuditWho() {
        return auditWho;
    }

    public void setAuditWho(String auditWho) {
        this.auditWho = auditWho;
    }

}
