/*
 * Starts IdentityServerStandIn once for the whole class on a free local port. The real clients are
 * driven through MicroProfile REST client proxies, and raw java.net.http requests check the French
 * JSON keys and the served OpenAPI document. The server and the identity client are static and
 * shared, so identities made by one test stay visible to the rest. Each test therefore uses its
 * own group codes or a random registration number, keeping its results apart from whatever ran
 * before.
 */
package ci.gouv.dgbf.system.identity.server.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import ci.gouv.dgbf.system.identity.server.api.IdentityService.CreationRequestDto;
import ci.gouv.dgbf.system.identity.server.api.IdentityService.GetAllRegistrationNumbersRequestDto;
import ci.gouv.dgbf.system.identity.server.api.IdentityService.GetByIdentifiersRequestDto;
import ci.gouv.dgbf.system.identity.server.api.IdentityService.GetIdentifiersByRegistrationNumbersRequestDto;
import ci.gouv.dgbf.system.identity.server.stub.IdentityServerStandIn;

import jakarta.json.Json;
import jakarta.json.JsonArray;
import jakarta.json.JsonObject;
import jakarta.json.JsonValue;
import jakarta.ws.rs.WebApplicationException;

import java.io.StringReader;
import java.net.ServerSocket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse.BodyHandlers;
import java.time.LocalDate;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.eclipse.microprofile.rest.client.RestClientBuilder;
import org.jboss.resteasy.plugins.server.undertow.UndertowJaxrsServer;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The clients' remote calls and the OpenAPI description, through REST client proxies, against the identity server stand-in. */
class RemoteCallsTest {

    static IdentityServerStandIn server = new IdentityServerStandIn();
    static UndertowJaxrsServer undertow;
    static URI uri;
    static IdentityClient identityClient = new IdentityClient();

    @BeforeAll
    static void start() throws Exception {
        // Port 0 makes the system pick a free port; the socket is closed at once so the server can
        // bind that port next.
        try (ServerSocket socket = new ServerSocket(0)) {
            uri = URI.create("http://localhost:" + socket.getLocalPort());
        }
        undertow = IdentityServerStandIn.start(uri.getPort(), server);
        // The identity client gets its proxy before any test runs; the gender and group clients
        // get theirs inside their own test.
        identityClient.service(service(IdentityService.class));
    }

    @AfterAll
    static void stop() {
        undertow.stop();
    }

    static <S> S service(Class<S> type) {
        // With the default exception mapper off, a 400 reaches the client as a Response. The
        // refusal test shows the client then throws WebApplicationException with the server's body
        // as message.
        return RestClientBuilder.newBuilder().baseUri(uri).property("microprofile.rest.client.disable.default.mapper", true).build(type);
    }

    /**
     * Only group, registration number, first name and birth date are set; gender, last names,
     * email and audit name stay null.
     */
    static String create(String group, String registrationNumber) {
        CreationRequestDto request = new CreationRequestDto();
        request.setRegistrationNumberGroupIdentifier(group);
        request.setRegistrationNumber(registrationNumber);
        request.setFirstName("KOUASSI");
        request.setBirthDate(LocalDate.of(1990, 5, 1));
        return identityClient.create(request).getIdentifier();
    }

    static List<String> registrationNumbers(List<IdentityDto> identities) {
        // Keeps the server's order, so list assertions on it also check the order the server
        // answers in.
        return identities.stream().map(IdentityDto::getRegistrationNumber).toList();
    }

    @Test
    void createsAnIdentityThatReadsBack() {
        String identifier = create("G1", "1001");
        GetByIdentifiersRequestDto request = new GetByIdentifiersRequestDto();
        // The unknown identifier "inconnu" is left out of the answer, so the only result is at
        // index 0.
        request.setIdentifiers(Set.of(identifier, "inconnu"));
        IdentityDto identity = identityClient.getByIdentifiers(request).get(0);
        assertEquals(List.of(identifier, "1001", "G1", "KOUASSI", LocalDate.of(1990, 5, 1)), List.of(identity.getIdentifier(),
                identity.getRegistrationNumber(), identity.getRegistrationNumberGroupIdentifier(), identity.getFirstName(), identity.getBirthDate()));
    }

    @Test
    void refusesADuplicateRegistrationNumberWithTheServersMessage() {
        create("G2", "2001");
        // The same number in group G3 is accepted. Only the third call, repeating G2 with 2001, is
        // refused with 400 and the server's plain-text message.
        create("G3", "2001");
        WebApplicationException refusal = assertThrows(WebApplicationException.class, () -> create("G2", "2001"));
        assertEquals(400, refusal.getResponse().getStatus());
        assertEquals("Le matricule 2001 existe déjà dans le groupe G2", refusal.getMessage());
    }

    @Test
    void findsTheIdentitiesOfAGroupByRegistrationNumbers() {
        create("G4", "4001");
        create("G4", "4002");
        create("G5", "4001");
        GetIdentifiersByRegistrationNumbersRequestDto request = new GetIdentifiersByRegistrationNumbersRequestDto();
        request.setRegistrationNumberGroupIdentifier("G4");
        // Only G4's 4001 matches: 4002 is not asked for, 4003 was never created and G5's 4001 is
        // in another group.
        request.setRegistrationNumbers(Set.of("4001", "4003"));
        List<IdentityDto> identities = identityClient.getIdentifiersByRegistrationNumbers(request);
        assertEquals(List.of("4001"), registrationNumbers(identities));
        assertEquals("G4", identities.get(0).getRegistrationNumberGroupIdentifier());
    }

    @Test
    void getsEveryIdentityOfAGroup() {
        create("G6", "6001");
        create("G6", "6002");
        create("G7", "7001");
        GetAllRegistrationNumbersRequestDto request = new GetAllRegistrationNumbersRequestDto();
        request.setRegistrationNumberGroupIdentifier("G6");
        // Expects creation order, which the server keeps because it filters its identity list in
        // insertion order.
        assertEquals(List.of("6001", "6002"), registrationNumbers(identityClient.getAllRegistrationNumbers(request)));
    }

    @Test
    void getsTheMasculineGenderAndThePublicFunctionGroup() {
        // The expected values are the random identifiers the server generated when built, so the
        // clients must hand back the server's value unchanged.
        assertEquals(server.genders.get("MASCULIN"), new GenderClient().service(service(GenderService.class))
                .getMasculineIdentifier(new GenderService.GetMasculineIdentifierRequestDto()));
        assertEquals(server.registrationNumberGroups.get("FONCTION_PUBLIQUE"), new RegistrationNumberGroupClient()
                .service(service(RegistrationNumberGroupService.class))
                .getPublicFunctionIdentifier(new RegistrationNumberGroupService.GetPublicFunctionIdentifierRequestDto()));
    }

    /** POSTs the body, or GETs where it is null, and reads the answer, or its first element where it is a list. */
    static JsonObject post(String path, String body) throws Exception {
        HttpRequest.Builder request = HttpRequest.newBuilder(uri.resolve(path)).header("Content-Type", "application/json");
        String answer = HttpClient.newHttpClient().send(body == null ? request.GET().build() : request.POST(HttpRequest.BodyPublishers.ofString(body)).build(),
                BodyHandlers.ofString()).body();
        JsonValue value = Json.createReader(new StringReader(answer)).readValue();
        // A list answer is cut to its first element, so the checked element must come first; an
        // empty array makes getJsonObject throw.
        return value instanceof JsonArray array ? array.getJsonObject(0) : value.asJsonObject();
    }

    @Test
    void speaksTheFrenchKeysOnTheWire() throws Exception {
        // A random number keeps this test clear of the fixed numbers other tests create on the
        // shared server.
        String registrationNumber = UUID.randomUUID().toString();
        // The keys are the French field names, such as matricule and idGroupeMatricule, while the
        // creation answer keeps its identifier under the English key identifier.
        String identifier = post("/identites/", "{\"matricule\":\"" + registrationNumber + "\",\"idGroupeMatricule\":\"G8\",\"nom\":\"KONE\","
                + "\"prenoms\":\"Awa\",\"adresseEmail\":\"awa@exemple.ci\",\"idGenre\":\"F\",\"dateNaissance\":\"1985-02-03\"}").getString("identifier");
        JsonObject identity = post("/identites/par-identifiants", "{\"identifiant\":[\"" + identifier + "\"]}");
        assertEquals(List.of(registrationNumber, "G8", "KONE", "Awa", "awa@exemple.ci", "F", "1985-02-03"), List.of(identity.getString("matricule"),
                identity.getString("idGroupeMatricule"), identity.getString("nom"), identity.getString("prenoms"),
                identity.getString("adresseEmail"), identity.getString("idGenre"), identity.getString("dateNaissance")));
        assertEquals(registrationNumber, post("/identites/identifiants-par-identifiant-groupe-matricule-et-matricules",
                "{\"idGroupeMatricule\":\"G8\",\"matricule\":[\"" + registrationNumber + "\"]}").getString("matricule"));
    }

    @Test
    void describesTheServicesInOpenApi() throws Exception {
        JsonObject document = post("/openapi", null);
        assertEquals(List.of("Gestion des genres", "Gestion des groupes de matricule", "Gestion des identités"),
                document.getJsonArray("tags").stream().map(tag -> tag.asJsonObject().getString("name")).sorted().toList());
        // The creation operation must be documented on /identites as a POST, with its operation
        // id, its French summary and exactly the responses 201 and 400.
        JsonObject create = document.getJsonObject("paths").getJsonObject("/identites").getJsonObject("post");
        assertEquals(List.of(IdentityService.CREATE_IDENTIFIER, "Création d'une identité", Set.of("201", "400")),
                List.of(create.getString("operationId"), create.getString("summary"), create.getJsonObject("responses").keySet()));
        // Every documented path must offer a POST, and the set of their operation ids must equal
        // the six constants of the three service interfaces.
        assertEquals(Set.of(IdentityService.CREATE_IDENTIFIER, IdentityService.GET_IDENTIFIERS_BY_REGISTRATION_NUMBERS_IDENTIFIER,
                IdentityService.GET_BY_IDENTIFIERS_IDENTIFIER, IdentityService.GET_ALL_REGISTRATION_NUMBERS_IDENTIFIER,
                GenderService.GET_MASCULINE_IDENTIFIER_IDENTIFIER, RegistrationNumberGroupService.GET_PUBLIC_FUNCTION_IDENTIFIER_IDENTIFIER),
                document.getJsonObject("paths").values().stream().map(path -> path.asJsonObject().getJsonObject("post").getString("operationId"))
                        .collect(java.util.stream.Collectors.toSet()));
    }

}
