/*
 * Runs one scripted session against a running identity server. It starts a Weld container, takes
 * the identity, gender and registration-number-group clients from it, and gives each a proxy on
 * the same base URI before its first call. The masculine gender and public-function group
 * identifiers it fetches feed two creations. The new identities are then read back by registration
 * number, by identifier and by whole group. A last creation repeats a registration number, so its
 * refusal can be printed.
 */
package ci.gouv.dgbf.system.identity.server.example;

import ci.gouv.dgbf.system.identity.server.api.GenderClient;
import ci.gouv.dgbf.system.identity.server.api.GenderService;
import ci.gouv.dgbf.system.identity.server.api.IdentityClient;
import ci.gouv.dgbf.system.identity.server.api.IdentityDto;
import ci.gouv.dgbf.system.identity.server.api.IdentityService;
import ci.gouv.dgbf.system.identity.server.api.IdentityService.CreationRequestDto;
import ci.gouv.dgbf.system.identity.server.api.IdentityService.GetAllRegistrationNumbersRequestDto;
import ci.gouv.dgbf.system.identity.server.api.IdentityService.GetByIdentifiersRequestDto;
import ci.gouv.dgbf.system.identity.server.api.IdentityService.GetIdentifiersByRegistrationNumbersRequestDto;
import ci.gouv.dgbf.system.identity.server.api.RegistrationNumberGroupClient;
import ci.gouv.dgbf.system.identity.server.api.RegistrationNumberGroupService;

import jakarta.json.bind.Jsonb;
import jakarta.json.bind.JsonbBuilder;
import jakarta.ws.rs.WebApplicationException;

import java.net.URI;
import java.time.LocalDate;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.eclipse.microprofile.rest.client.RestClientBuilder;
import org.jboss.weld.environment.se.Weld;
import org.jboss.weld.environment.se.WeldContainer;

/**
 * Uses the three clients as a consuming application does: from a CDI container, each handed a
 * MicroProfile Rest Client proxy of its service. The server's URL is the system property
 * identity.server.url, else the environment variable IDENTITY_SERVER_URL, else http://localhost:8080.
 */
public class IdentityClientExample {

    /**
     * Read once when the class loads, so later changes to the property or variable are not seen;
     * the property wins over the variable, which wins over the local default.
     */
    static URI uri = URI.create(System.getProperty("identity.server.url",
            Objects.requireNonNullElse(System.getenv("IDENTITY_SERVER_URL"), "http://localhost:8080")));

    static <S> S service(Class<S> type) {
        // Turning off the default response exception mapper makes the proxy return error answers
        // such as 400 as plain Response objects instead of throwing, so how a refusal surfaces is
        // left to the clients.
        return RestClientBuilder.newBuilder().baseUri(uri).property("microprofile.rest.client.disable.default.mapper", true).build(type);
    }

    /**
     * Every body built here has the audit name "exemple" and no email address.
     */
    static CreationRequestDto creation(String group, String gender, String registrationNumber, String firstName, String lastNames, LocalDate birthDate) {
        CreationRequestDto request = new CreationRequestDto();
        request.setAuditWho("exemple");
        request.setRegistrationNumberGroupIdentifier(group);
        request.setGenderIdentifier(gender);
        request.setRegistrationNumber(registrationNumber);
        request.setFirstName(firstName);
        request.setLastNames(lastNames);
        request.setBirthDate(birthDate);
        return request;
    }

    public static void main(String[] arguments) throws Exception {
        try (WeldContainer container = new Weld().initialize(); Jsonb jsonb = JsonbBuilder.create()) {
            IdentityClient identityClient = container.select(IdentityClient.class).get().service(service(IdentityService.class));
            GenderClient genderClient = container.select(GenderClient.class).get().service(service(GenderService.class));
            RegistrationNumberGroupClient groupClient = container.select(RegistrationNumberGroupClient.class).get()
                    .service(service(RegistrationNumberGroupService.class));

            // Fetched first because both creations below need these server-side identifiers as
            // their gender and group.
            String masculine = genderClient.getMasculineIdentifier(new GenderService.GetMasculineIdentifierRequestDto());
            String group = groupClient.getPublicFunctionIdentifier(new RegistrationNumberGroupService.GetPublicFunctionIdentifierRequestDto());
            System.out.println("Masculine gender: " + masculine + "\nPublic-function group: " + group);

            // The time in milliseconds modulo 1,000,000 gives a per-run base, suffixed A and B: a
            // clock reading ending in 123456 gives 123456A and 123456B. The base comes round again
            // every 1,000,000 ms, and a server that still holds those numbers in this group would
            // then refuse the creations.
            String number = String.valueOf(System.currentTimeMillis() % 1_000_000);
            Set<String> registrationNumbers = Set.of(number + "A", number + "B");
            IdentityService.CreationResponseDto first = identityClient.create(creation(group, masculine, number + "A", "KOUAME", "Yao Serge", LocalDate.of(1980, 3, 14)));
            IdentityService.CreationResponseDto second = identityClient.create(creation(group, masculine, number + "B", "TRAORE", "Moussa", LocalDate.of(1992, 11, 2)));
            System.out.println("Created: " + first.getIdentifier() + " (" + first.getMessage() + "), " + second.getIdentifier() + " (" + second.getMessage() + ")");

            GetIdentifiersByRegistrationNumbersRequestDto byNumbers = new GetIdentifiersByRegistrationNumbersRequestDto();
            byNumbers.setRegistrationNumberGroupIdentifier(group);
            byNumbers.setRegistrationNumbers(registrationNumbers);
            System.out.println("By registration numbers: " + jsonb.toJson(identityClient.getIdentifiersByRegistrationNumbers(byNumbers)));

            GetByIdentifiersRequestDto byIdentifiers = new GetByIdentifiersRequestDto();
            byIdentifiers.setIdentifiers(Set.of(first.getIdentifier(), second.getIdentifier()));
            List<IdentityDto> identities = identityClient.getByIdentifiers(byIdentifiers);
            System.out.println("By identifiers: " + jsonb.toJson(identities));
            // getByIdentifier searches the list just fetched, with no server call, and returns the
            // first identity whose identifier matches.
            System.out.println("Local lookup of " + second.getIdentifier() + ": " + jsonb.toJson(identityClient.getByIdentifier(second.getIdentifier(), identities)));

            GetAllRegistrationNumbersRequestDto all = new GetAllRegistrationNumbersRequestDto();
            all.setRegistrationNumberGroupIdentifier(group);
            System.out.println("Every identity of the group: " + jsonb.toJson(identityClient.getAllRegistrationNumbers(all)));

            try {
                // Same group and registration number as the first creation, so this call is
                // expected to fail. The client reports the refusal as a WebApplicationException
                // carrying the HTTP status and the server's text, which RemoteCallsTest checks as
                // status 400.
                identityClient.create(creation(group, masculine, number + "A", "KOFFI", "Ama", LocalDate.of(2000, 1, 1)));
            } catch (WebApplicationException refusal) {
                System.out.println("Refused (" + refusal.getResponse().getStatus() + "): " + refusal.getMessage());
            }
        }
    }

}
