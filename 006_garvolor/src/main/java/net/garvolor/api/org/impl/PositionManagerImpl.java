/*
 * Fetches a position, its persons, its parent org unit, or the positions matching a DN from a
 * remote HTTP service that answers in JSON, through one shared instance. Each public method
 * follows the same path: reject a null or blank argument, URL-encode it into a query string
 * appended to GarvolorUtil.baseURL, send a GET with a fresh HttpClient, and map a 200 response
 * body with the shared GarvolorUtil.objectMapper. A non-200 status or a caught encoding, HTTP or
 * I/O error prints a stack trace and yields null, so callers see the same null for a miss and a
 * failure. No state is kept between calls.
 */
package net.garvolor.api.org.impl;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import net.garvolor.api.org.PositionManager;
import net.garvolor.model.OrgUnit;
import net.garvolor.model.Person;
import net.garvolor.model.Position;
import net.garvolor.util.GarvolorUtil;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.SimpleHttpConnectionManager;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.params.HttpMethodParams;

public class PositionManagerImpl implements PositionManager {

    /**
     * Private, so the only instance is the one held by the static field below.
     */
    private PositionManagerImpl() {

    }

    /**
     * Created eagerly when the class loads; getInstance returns whatever this public field
     * currently holds.
     */
    public static PositionManager positionManager = new PositionManagerImpl();

    public static PositionManager getInstance() {
        return positionManager;
    }

    public Position getPosition(String positionUID) {

        // Blank means empty after trimming: "  " returns null without any request being sent.
        if (positionUID == null || positionUID.trim().equals("")) {
            return null;
        }
        HttpClient httpClient = new HttpClient();
        // HttpClient uses this charset to decode a response body whose Content-Type names no
        // charset.
        httpClient.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");
        HttpMethod httpMethod = new GetMethod();
        try {
            // URLEncoder turns spaces into "+" and reserved characters into escapes, so "a b/c" is
            // sent as "a+b%2Fc".
            positionUID = URLEncoder.encode(positionUID, "UTF-8");
            String url = GarvolorUtil.baseURL + "/position/get.json?positionUID=" + positionUID;
            httpMethod.setPath(url);
            // Blocks until the status line arrives; transport and protocol failures surface as the
            // exceptions caught below.
            int statusCode = httpClient.executeMethod(httpMethod);
            if (statusCode == HttpStatus.SC_OK) {
                // Encoding the body to UTF-8 and decoding it back as UTF-8 gives the same text for
                // a well-formed string. The real decoding happens inside getResponseBodyAsString.
                String resultStr = new String(httpMethod.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
                // Jackson parse errors are IOExceptions, so malformed JSON ends in the IOException
                // branch and the method returns null.
                Position position = GarvolorUtil.objectMapper.readValue(resultStr, Position.class);
                return position;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (HttpException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // This runs after the return value is computed, too. Each call owns a new
            // SimpleHttpConnectionManager, so shutting it down closes that call's connection. The
            // cast depends on HttpClient's default manager being that type.
            httpMethod.releaseConnection();
            ((SimpleHttpConnectionManager) httpClient.getHttpConnectionManager()).shutdown();
        }
        // Reached for any status other than 200 and after any caught exception.
        return null;
    }

    public List<Person> getPersons(String positionUID) {

        if (positionUID == null || positionUID.trim().equals("")) {
            return null;
        }
        HttpClient httpClient = new HttpClient();
        httpClient.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");
        HttpMethod httpMethod = new GetMethod();
        try {
            positionUID = URLEncoder.encode(positionUID, "UTF-8");
            String url = GarvolorUtil.baseURL + "/position/getPersons.json?positionUID=" + positionUID;
            httpMethod.setPath(url);
            int statusCode = httpClient.executeMethod(httpMethod);
            if (statusCode == HttpStatus.SC_OK) {
                String resultStr = new String(httpMethod.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
                // The parametric type makes Jackson build Person elements in an ArrayList; with a
                // raw List class the elements would be maps.
                List<Person> list = GarvolorUtil.objectMapper.readValue(resultStr, GarvolorUtil.objectMapper
                    .getTypeFactory().constructParametricType(ArrayList.class, Person.class));
                return list;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (HttpException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            httpMethod.releaseConnection();
            ((SimpleHttpConnectionManager) httpClient.getHttpConnectionManager()).shutdown();
        }
        return null;
    }

    /**
     * Same request flow as getPosition, but it hits getParent.json and maps the body to an
     * OrgUnit.
     */
    public OrgUnit getParent(String positionUID) {

        if (positionUID == null || positionUID.trim().equals("")) {
            return null;
        }
        HttpClient httpClient = new HttpClient();
        httpClient.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");
        HttpMethod httpMethod = new GetMethod();
        try {
            positionUID = URLEncoder.encode(positionUID, "UTF-8");
            String url = GarvolorUtil.baseURL + "/position/getParent.json?positionUID=" + positionUID;
            httpMethod.setPath(url);
            int statusCode = httpClient.executeMethod(httpMethod);
            if (statusCode == HttpStatus.SC_OK) {
                String resultStr = new String(httpMethod.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
                OrgUnit orgUnit = GarvolorUtil.objectMapper.readValue(resultStr, OrgUnit.class);
                return orgUnit;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (HttpException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            httpMethod.releaseConnection();
            ((SimpleHttpConnectionManager) httpClient.getHttpConnectionManager()).shutdown();
        }
        return null;
    }

    public List<Position> getByDN(String DN) {

        if (DN == null || DN.trim().equals("")) {
            return null;
        }
        HttpClient httpClient = new HttpClient();
        httpClient.getParams().setParameter(HttpMethodParams.HTTP_CONTENT_CHARSET, "UTF-8");
        HttpMethod httpMethod = new GetMethod();
        try {
            DN = URLEncoder.encode(DN, "UTF-8");
            // The encoded DN is sent as a query parameter named DN, so commas and equals signs in
            // it arrive escaped.
            String url = GarvolorUtil.baseURL + "/position/getByDN.json?DN=" + DN;
            httpMethod.setPath(url);
            int statusCode = httpClient.executeMethod(httpMethod);
            if (statusCode == HttpStatus.SC_OK) {
                String resultStr = new String(httpMethod.getResponseBodyAsString().getBytes("UTF-8"), "UTF-8");
                // As in getPersons, each JSON array element becomes a Position.
                List<Position> list = GarvolorUtil.objectMapper.readValue(resultStr, GarvolorUtil.objectMapper
                    .getTypeFactory().constructParametricType(ArrayList.class, Position.class));
                return list;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (HttpException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            httpMethod.releaseConnection();
            ((SimpleHttpConnectionManager) httpClient.getHttpConnectionManager()).shutdown();
        }
        // A blank DN gives null before any request, and so does any failed one. Only a 200
        // response yields a list.
        return null;
    }

}
