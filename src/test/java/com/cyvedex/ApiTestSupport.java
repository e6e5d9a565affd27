package com.cyvedex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Map;
import java.util.UUID;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.util.UriComponentsBuilder;

/**
 * Sends real HTTP requests to the started service (filters, forwards, interceptors, controllers) on the real
 * MariaDB and Redis. Paths with an app prefix ("/{code}/api/...") go through AppContextFilter as in production.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public abstract class ApiTestSupport {

    @Autowired
    protected TestRestTemplate rest;

    @Autowired
    protected ObjectMapper json;

    /** A code no other run has used. */
    protected static String uniqueCode(String prefix) {
        // Eight hex digits of a random UUID are appended, so "la" becomes a ten-character code
        // such as "la3f9a0c1b".
        return prefix + UUID.randomUUID().toString().replace("-", "").substring(0, 8);
    }

    protected static HttpHeaders headers(MediaType type) {
        HttpHeaders headers = new HttpHeaders();
        // Every request is signed in as this user unless a test builds its own headers.
        headers.set("X-User", "tester");
        headers.set("X-User-Id", "tester-id");
        if (type != null) {
            headers.setContentType(type);
        }
        return headers;
    }

    /** GET with query parameters given as name, value, name, value ... ; answers the whole RestResponse. */
    protected JsonNode get(String path, String... params) throws Exception {
        UriComponentsBuilder uri = UriComponentsBuilder.fromPath(path);
        // Pairs are read two at a time. A trailing name without a value is dropped.
        for (int i = 0; i + 1 < params.length; i += 2) {
            uri.queryParam(params[i], params[i + 1]);
        }
        // encode() runs before toUri so non-ASCII values such as Chinese names are
        // percent-encoded.
        return json.readTree(rest.exchange(uri.encode().build().toUri(), HttpMethod.GET, new HttpEntity<>(headers(null)),
                String.class).getBody());
    }

    /** POST with form parameters. */
    protected JsonNode postForm(String path, String... params) throws Exception {
        MultiValueMap<String, Object> form = new LinkedMultiValueMap<>();
        for (int i = 0; i + 1 < params.length; i += 2) {
            form.add(params[i], params[i + 1]);
        }
        return exchange(HttpMethod.POST, path, new HttpEntity<>(form, headers(MediaType.APPLICATION_FORM_URLENCODED)));
    }

    /** POST with a multipart body (values may be Resources for files). */
    protected JsonNode postMultipart(String path, MultiValueMap<String, Object> parts) throws Exception {
        return exchange(HttpMethod.POST, path, new HttpEntity<>(parts, headers(MediaType.MULTIPART_FORM_DATA)));
    }

    /** POST with a JSON body (an object serialised by Jackson, or a Map). */
    protected JsonNode postJson(String path, Object body) throws Exception {
        return exchange(HttpMethod.POST, path,
                new HttpEntity<>(json.writeValueAsString(body), headers(MediaType.APPLICATION_JSON)));
    }

    protected JsonNode exchange(HttpMethod method, String path, HttpEntity<?> entity) throws Exception {
        // Error statuses do not throw here, so error bodies come back for checking.
        String body = rest.exchange(path, method, entity, String.class).getBody();
        return json.readTree(body);
    }

    /** Asserts a success RestResponse and answers its data. */
    protected static JsonNode ok(JsonNode response) {
        // On failure, the assertion message shows the whole response.
        assertEquals(0, response.path("code").asInt(), response.toString());
        return response.path("data");
    }

    /** Asserts an error RestResponse and answers its message. */
    protected static String error(JsonNode response) {
        // A missing code reads as -1, so a body without one also counts as an error.
        assertNotEquals(0, response.path("code").asInt(-1), response.toString());
        return response.path("message").asText();
    }

    /** Creates an app through the admin endpoint and answers its id. */
    protected String createApp(String code) throws Exception {
        // The end date lies far ahead so the app stays running throughout the tests.
        ok(postJson("/api/admin/v1/app/insert", Map.of("name", "app " + code, "code", code, "customerName", "tester",
                "endDate", "2030-01-01 00:00:00")));
        // The id is read back through the new app's own path prefix, which also shows that routing
        // to the new code works.
        return ok(get("/" + code + "/api/v1/app/getByCode", "code", code)).path("id").asText();
    }
}
