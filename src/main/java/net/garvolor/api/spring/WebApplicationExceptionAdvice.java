/*
 * Spring advice that turns a JAX-RS WebApplicationException thrown by any controller into a Spring
 * response carrying the exception's own status, media type and entity. This lets JAX-RS style
 * error responses keep their status and body under Spring MVC.
 */
package net.garvolor.api.spring;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Response;

import org.springframework.http.HttpHeaders;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RestControllerAdvice;

/**
 * 控制器抛出的 WebApplicationException：按其所带的 Response（状态、类型、内容）应答
 */
@RestControllerAdvice
public class WebApplicationExceptionAdvice {

    @ExceptionHandler(WebApplicationException.class)
    public ResponseEntity<Object> handle(WebApplicationException e) {
        Response response = e.getResponse();
        ResponseEntity.BodyBuilder builder = ResponseEntity.status(response.getStatus());
        // Content-Type is copied only when the Response declares a media type; otherwise Spring
        // chooses one while converting the entity.
        if (response.getMediaType() != null) {
            builder.header(HttpHeaders.CONTENT_TYPE, response.getMediaType().toString());
        }
        return builder.body(response.getEntity());
    }
}
