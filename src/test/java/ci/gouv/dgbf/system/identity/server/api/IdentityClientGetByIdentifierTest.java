/*
 * Checks that getByIdentifier, a search of a given list, works on a client that was never given a
 * service.
 */
package ci.gouv.dgbf.system.identity.server.api;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.List;

import org.junit.jupiter.api.Test;

class IdentityClientGetByIdentifierTest {

    IdentityClient client = new IdentityClient();

    @Test
    void findsTheFirstMatchPastAnIdentityWithoutIdentifier() {
        IdentityDto first = new IdentityDto().setIdentifier("b").setFirstName("first");
        // An identity without identifier and one with another identifier come first and are
        // skipped. The earlier "b" beats the later one, and assertSame tells the two apart by
        // reference.
        List<IdentityDto> identities = List.of(new IdentityDto(), new IdentityDto().setIdentifier("a"), first,
                new IdentityDto().setIdentifier("b"));
        assertSame(first, client.getByIdentifier("b", identities));
        assertNull(client.getByIdentifier("c", identities));
    }

    @Test
    void answersNullForABlankIdentifierOrNoIdentities() {
        // Even an identity with the same blank identifier is not matched; blank, null and empty
        // inputs all give null.
        List<IdentityDto> identities = List.of(new IdentityDto().setIdentifier(" "));
        assertNull(client.getByIdentifier(" ", identities));
        assertNull(client.getByIdentifier(null, identities));
        assertNull(client.getByIdentifier("a", List.of()));
        assertNull(client.getByIdentifier("a", null));
    }

}
