/*
 * Retrofit converter factory that encrypts every request body and decrypts every response body
 * with TripleDesCipher. A request object becomes Gson JSON, is encrypted with the false-variant
 * DigitUtils keys, and is sent as a JSON object holding that ciphertext as "sign" and
 * HashUtil.hash of the plain JSON as "key". A response body has its quotes stripped, is decrypted
 * with the true-variant keys and is parsed by Gson into the requested type. It claims every type
 * in both directions, so Retrofit never reaches converter factories added after it.
 */
package app.videochat.utils;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class SignedJsonConverterFactory extends Converter.Factory {

    public static SignedJsonConverterFactory create(){
        return new SignedJsonConverterFactory();
    }
    /**
     * Shared by every RequestConverter; response decoding builds its own Gson on each call.
     */
    private com.google.gson.Gson gson = new com.google.gson.Gson();

    SignedJsonConverterFactory() {
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                          Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {

        return new RequestConverter<>(gson);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return new ResponseConverter<>(type);
    }


    /**
     * Inner, non-static class, so each instance keeps a reference to the enclosing factory.
     */
    public class ResponseConverter<T> implements Converter<ResponseBody, T> {

        private Type type;


        @Override
        public T convert(ResponseBody responseBody) throws IOException {
            return decodeBody(responseBody);
        }

        public ResponseConverter(Type type) {
            this.type = type;
        }

        public T decodeBody(ResponseBody body) throws IOException {

            // string() reads the whole body into memory and closes it, so each response can be
            // decoded once.
            String json = body.string();
            // Removes every double quote, not just the outer pair, e.g. "\"abc\"" becomes abc.
            json = json.replace("\"", "");
            json = TripleDesCipher.decrypt(json, DigitUtils.generateKey(true), DigitUtils.generateMiddleKey(true));
            LogUtils.log("==json", json);
            // Using the reflected Type lets Gson build generic results such as a bean wrapping a
            // list.
            return new com.google.gson.Gson().fromJson(json, type);
        }
    }

    public class RequestConverter<T> implements Converter<T, RequestBody> {


        private final MediaType mediaType = MediaType.parse("application/json;charset=UTF-8");
        private com.google.gson.Gson gson;

        @Override
        public RequestBody convert(T value) throws IOException {
            return encodeBody(value);
        }

        RequestConverter(com.google.gson.Gson gson) {
            this.gson = gson;
        }


        public RequestBody encodeBody(T body) throws IOException {
            String json = gson.toJson(body);

            LogUtils.log("request json:", json);

            String sign = TripleDesCipher.encrypt(json, DigitUtils.generateKey(false), DigitUtils.generateMiddleKey(false));
            Map<String, String> param = new HashMap<>();
            param.put("sign", sign);
            // Hashes the plain JSON, not the ciphertext.
            param.put("key", HashUtil.hash(json));
            // Sends an object with sign and key fields; HashMap gives no fixed order for the two.
            return RequestBody.create(mediaType, gson.toJson(param));
        }

    }

}
