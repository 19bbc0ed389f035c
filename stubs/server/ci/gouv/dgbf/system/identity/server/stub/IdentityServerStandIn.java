// Stand-in for the identity server, which can't be had here: the three services of
// ci.gouv.dgbf.system.identity.server.api kept in memory and served by RESTEasy on Undertow.
package ci.gouv.dgbf.system.identity.server.stub;

import static jakarta.ws.rs.core.MediaType.APPLICATION_JSON;
import static jakarta.ws.rs.core.MediaType.TEXT_PLAIN;

import ci.gouv.dgbf.system.identity.server.api.GenderService;
import ci.gouv.dgbf.system.identity.server.api.IdentityDto;
import ci.gouv.dgbf.system.identity.server.api.IdentityService;
import ci.gouv.dgbf.system.identity.server.api.RegistrationNumberGroupService;

import io.smallrye.openapi.api.SmallRyeOpenAPI;

import jakarta.ws.rs.GET;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.core.Application;
import jakarta.ws.rs.core.Response;
import jakarta.ws.rs.core.Response.Status;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Stream;

import org.jboss.jandex.Indexer;
import org.jboss.resteasy.plugins.server.undertow.UndertowJaxrsServer;

public class IdentityServerStandIn extends Application {

    /** The port's setting: this system property, else the environment variable IDENTITY_SERVER_PORT, else 8080. */
    public static final String PORT = "identity.server.port";

    public final Map<String, String> genders = identifiers("MASCULIN", "FEMININ");
    public final Map<String, String> registrationNumberGroups = identifiers("FONCTION_PUBLIQUE", "HORS_FONCTION_PUBLIQUE");
    final List<IdentityDto> identities = new ArrayList<>();

    public static void main(String[] arguments) throws InterruptedException {
        int port = Integer.parseInt(System.getProperty(PORT, Objects.requireNonNullElse(System.getenv("IDENTITY_SERVER_PORT"), "8080")));
        start(port, new IdentityServerStandIn());
        System.out.println("Identity server stand-in on http://localhost:" + port + "/");
        Thread.currentThread().join();
    }

    public static UndertowJaxrsServer start(int port, IdentityServerStandIn application) {
        return new UndertowJaxrsServer().setHostname("localhost").setPort(port).start().deploy(application);
    }

    @Override
    public Set<Object> getSingletons() {
        return Set.of(new Identities(), new Genders(), new RegistrationNumberGroups(), new OpenApi());
    }

    static Map<String, String> identifiers(String... codes) {
        Map<String, String> identifiers = new LinkedHashMap<>();
        for (String code : codes)
            identifiers.put(code, UUID.randomUUID().toString());
        return identifiers;
    }

    List<IdentityDto> select(Predicate<IdentityDto> predicate) {
        synchronized (identities) {
            return identities.stream().filter(predicate).toList();
        }
    }

    static Predicate<IdentityDto> ofGroup(String registrationNumberGroupIdentifier) {
        return identity -> Objects.equals(identity.getRegistrationNumberGroupIdentifier(), registrationNumberGroupIdentifier);
    }

    public class Identities implements IdentityService {

        @Override
        public Response create(CreationRequestDto request) {
            synchronized (identities) {
                if (!select(ofGroup(request.getRegistrationNumberGroupIdentifier())
                        .and(identity -> Objects.equals(identity.getRegistrationNumber(), request.getRegistrationNumber()))).isEmpty())
                    return Response.status(Status.BAD_REQUEST).type(TEXT_PLAIN).entity("Le matricule " + request.getRegistrationNumber()
                            + " existe déjà dans le groupe " + request.getRegistrationNumberGroupIdentifier()).build();
                IdentityDto identity = new IdentityDto().setIdentifier(UUID.randomUUID().toString())
                        .setEmailAddress(request.getEmailAddress()).setRegistrationNumber(request.getRegistrationNumber())
                        .setRegistrationNumberGroupIdentifier(request.getRegistrationNumberGroupIdentifier())
                        .setFirstName(request.getFirstName()).setLastNames(request.getLastNames())
                        .setGenderIdentifier(request.getGenderIdentifier()).setBirthDate(request.getBirthDate());
                identities.add(identity);
                return Response.status(Status.CREATED).entity(new CreationResponseDto().setIdentifier(identity.getIdentifier())
                        .setMessage("Identité " + identity.getIdentifier() + " créée")).build();
            }
        }

        @Override
        public Response getIdentifiersByRegistrationNumbers(GetIdentifiersByRegistrationNumbersRequestDto request) {
            return Response.ok(select(ofGroup(request.getRegistrationNumberGroupIdentifier())
                    .and(identity -> request.getRegistrationNumbers().contains(identity.getRegistrationNumber())))).build();
        }

        @Override
        public Response getByIdentifiers(GetByIdentifiersRequestDto request) {
            return Response.ok(select(identity -> request.getIdentifiers().contains(identity.getIdentifier()))).build();
        }

        @Override
        public Response getAllRegistrationNumbers(GetAllRegistrationNumbersRequestDto request) {
            return Response.ok(select(ofGroup(request.getRegistrationNumberGroupIdentifier()))).build();
        }
    }

    public class Genders implements GenderService {
        @Override
        public Response getMasculineIdentifier(GetMasculineIdentifierRequestDto request) {
            return Response.ok(genders.get("MASCULIN")).build();
        }
    }

    public class RegistrationNumberGroups implements RegistrationNumberGroupService {
        @Override
        public Response getPublicFunctionIdentifier(GetPublicFunctionIdentifierRequestDto request) {
            return Response.ok(registrationNumberGroups.get("FONCTION_PUBLIQUE")).build();
        }
    }

    /** The OpenAPI document that SmallRye OpenAPI builds from the annotations of the three services. */
    @Path("openapi")
    public static class OpenApi {

        final String document;

        OpenApi() {
            Indexer indexer = new Indexer();
            Stream.of(IdentityService.class, GenderService.class, RegistrationNumberGroupService.class, IdentityDto.class,
                    Identities.class, Genders.class, RegistrationNumberGroups.class)
                    .flatMap(type -> Stream.concat(Stream.of(type), Stream.of(type.getDeclaredClasses())))
                    .flatMap(type -> Stream.of(type, type.getSuperclass())).filter(type -> type != null && type != Object.class)
                    .distinct().forEach(type -> {
                        try {
                            indexer.indexClass(type);
                        } catch (IOException exception) {
                            throw new UncheckedIOException(exception);
                        }
                    });
            document = SmallRyeOpenAPI.builder().withIndex(indexer.complete()).build().toJSON();
        }

        @GET
        @Produces(APPLICATION_JSON)
        public String get() {
            return document;
        }
    }

}
