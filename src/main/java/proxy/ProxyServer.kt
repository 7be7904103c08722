/*
 * Runs a local NanoHTTPD server that answers only paths starting with /proxy and hands each
 * request to a Python handler or to a JS proxy service on a local port. serve routes by path, and
 * handleProxy merges query parameters, headers and any POST body into one map. The map's do value
 * picks the backend. For Python, the map is sent as a dict-literal string to
 * proxy_handler.handle_proxy, and the returned list becomes the status, type, body and headers.
 * For JS, the request is tried against ports 9979 to 9999 and the first one that answers is
 * relayed back.
 */
package proxy

import android.util.Base64
import com.chaquo.python.PyObject
import com.chaquo.python.Python
import java.io.ByteArrayInputStream
import java.io.InputStream
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap
import fi.iki.elonen.NanoHTTPD
import fi.iki.elonen.NanoHTTPD.IHTTPSession
import fi.iki.elonen.NanoHTTPD.Method
import fi.iki.elonen.NanoHTTPD.Response
import fi.iki.elonen.NanoHTTPD.Response.Status

class ProxyServer(port: Int) : NanoHTTPD(port) {

    companion object {
        @JvmField var instance: ProxyServer? = null
        @JvmField var port = -1
        val cache = ConcurrentHashMap<Any, Any>()

        // ======================
        // 🔧 通用 InputStream 提取
        // ======================
        fun toInputStream(pyObject: PyObject?, always: Boolean): ByteArrayInputStream? {
            if (pyObject == null) return null
            return try {
                val typeStr = pyObject.type().toString()
                if (typeStr.contains("bytes")) {
                    val javaBytes = pyObject.toJava(ByteArray::class.java)
                    ByteArrayInputStream(javaBytes)
                } else {
                    val str = pyObject.toString()
                    if (always && str.contains("base64,")) {
                        val base64Part = str.split("base64,")[1]
                        val decoded = Base64.decode(base64Part, Base64.DEFAULT)
                        ByteArrayInputStream(decoded)
                    } else if (always) {
                        val decoded = Base64.decode(str, Base64.DEFAULT)
                        ByteArrayInputStream(decoded)
                    } else {
                        ByteArrayInputStream(str.toByteArray(Charsets.UTF_8))
                    }
                }
            } catch (e: Exception) {
                android.util.Log.e("ProxyServer", "获取输入流失败: ${e.message}")
                null
            }
        }

        fun escapeJson(s: String): String {
            // Backslashes are escaped first, so the backslashes added by the later replacements
            // are not doubled again; for example a"b becomes a\"b.
            return s.replace("\\", "\\\\")
                .replace("\"", "\\\"")
                .replace("\n", "\\n")
                .replace("\r", "\\r")
                .replace("\t", "\\t")
        }

        private fun escapeQuoted(s: String): String {
            // Also escapes single quotes, because handleProxy wraps every key and value in single
            // quotes.
            return escapeJson(s).replace("'", "\\'")
        }
    }

    override fun serve(session: IHTTPSession): Response {
        val uri = session.uri
        android.util.Log.d("ProxyServer", "收到请求: $uri")

        return try {
            when {
                // This is a prefix match, so any path beginning with /proxy, including /proxy/x,
                // is handled here. Every other path gets 404.
                uri.startsWith("/proxy") -> {
                    handleProxy(session)
                }
                else -> newFixedLengthResponse(
                    Status.NOT_FOUND,
                    "text/plain",
                    "Not Found"
                )
            }
        } catch (e: Exception) {
            // Any exception that escapes handleProxy becomes a 500 whose body carries the
            // exception message.
            android.util.Log.e("ProxyServer", "处理请求失败: ${e.message}", e)
            newFixedLengthResponse(
                Status.INTERNAL_ERROR,
                "text/plain",
                "Error: ${e.message}"
            )
        }
    }

    // ==================
    // proxy 参数处理
    // ==================
    fun handleProxy(session: IHTTPSession): Response {
        // 参数合并：查询参数 + 请求头 + POST body
        val params = mutableMapOf<String, String>()
        val rawParams = HashMap<String, String?>()
        for (key in session.parameters.keys) {
            // Only the first value of a repeated query parameter is kept.
            rawParams[key] = session.parameters[key]!![0]
        }
        rawParams.forEach { (k, v) -> params[k] = v ?: "" }
        // Headers are merged after the query values, so a header with the same name overwrites a
        // query parameter. POST fields merged below overwrite both.
        session.headers?.forEach { (k, v) -> params[k] = v ?: "" }

        // POST body 解析
        if (session.method == Method.POST) {
            try {
                val bodyMap = mutableMapOf<String, String>()
                // The value counts are taken before parseBody because parseBody appends form
                // fields to session.parameters. For example, with query a=1 and body a=2, the
                // count for a goes from 1 to 2, so "2" is taken as the body value.
                val queryCounts = session.parameters.mapValues { it.value.size }
                session.parseBody(bodyMap)
                // NanoHTTPD adds a form body's fields to the session's parameters, after any query value.
                session.parameters.forEach { (k, v) -> if (v.size > (queryCounts[k] ?: 0)) bodyMap[k] = v.last() }
                params.putAll(bodyMap)
            } catch (e: Exception) {
                android.util.Log.w("ProxyServer", "解析POST body失败: ${e.message}")
            }
        }

        android.util.Log.d("ProxyServer", "代理参数: $params")

        // Requests without a do parameter go to the Python handler.
        val doType = params["do"] ?: "py"

        return when (doType) {
            "py" -> {
                try {
                    val py = Python.getInstance()
                    val module = py.getModule("proxy_handler")

                    // For example, do=py and url=x produce the text {'do':'py','url':'x'}. The
                    // escaping keeps quotes and newlines inside a value from ending the literal
                    // early.
                    val paramsStr = params.entries.joinToString(",", "{", "}") {
                        "'${escapeQuoted(it.key)}':'${escapeQuoted(it.value)}'"
                    }

                    android.util.Log.d("ProxyServer", "调用 Python localProxy, params: $paramsStr")
                    val pyResult = module.callAttr("handle_proxy", paramsStr)

                    if (pyResult == null) {
                        return newFixedLengthResponse(
                            Status.INTERNAL_ERROR,
                            "text/plain",
                            "Python proxy returned null"
                        )
                    }

                    val resultList = pyResult.asList()
                    // The result must be a list of at least [status, content type, data]. An
                    // optional fourth item holds headers and an optional fifth item is a base64
                    // flag.
                    if (resultList.size < 3) {
                        return newFixedLengthResponse(
                            Status.INTERNAL_ERROR,
                            "text/plain",
                            "Invalid proxy result format"
                        )
                    }

                    val statusCode = resultList[0].toInt()
                    val contentType = resultList[1].toString()
                    val dataObj = resultList[2]

                    // 解析 headers
                    var headersMap: MutableMap<String, String>? = null
                    if (resultList.size > 3 && resultList[3] != null) {
                        try {
                            headersMap = mutableMapOf()
                            val headers = resultList[3].asMap()
                            for ((k, v) in headers) {
                                headersMap[k.toString()] = v.toString()
                            }
                        } catch (_: Exception) {
                            // If any header entry fails to convert, all headers are dropped rather
                            // than keeping a partial map.
                            headersMap = null
                        }
                    }

                    // 处理 base64 标志
                    var isBase64 = false
                    if (resultList.size > 4 && resultList[4] != null) {
                        // Only the value 1 marks the data as base64. Any other value, or a missing
                        // fifth item, means plain text or bytes.
                        isBase64 = resultList[4].toInt() == 1
                    }

                    val inputStream = toInputStream(dataObj, isBase64)

                    // 处理 302 重定向
                    if (statusCode == 302 && headersMap != null) {
                        val location = headersMap["Location"]
                        if (location != null) {
                            val redirectRes = newFixedLengthResponse(
                                Status.FOUND,
                                contentType,
                                ""
                            )
                            // Location is added on its own, and the loop then copies every other
                            // header so Location is not added twice.
                            redirectRes.addHeader("Location", location)
                            for ((key, value) in headersMap) {
                                if (key != "Location") {
                                    redirectRes.addHeader(key, value)
                                }
                            }
                            return redirectRes
                        }
                    }

                    // Codes that have no matching NanoHTTPD Status entry are sent as 200 OK.
                    val statusEnum = Status.values().find { it.requestStatus == statusCode }
                        ?: Status.OK

                    val response = when {
                        inputStream != null -> {
                            // The anonymous subclass gives access to Response's constructor. A
                            // length of -1 marks the stream's size as unknown.
                            val res = object : Response(
                                statusEnum,
                                contentType,
                                inputStream,
                                -1L
                            ) {}
                            res
                        }
                        // This branch is reached only when toInputStream returned null, for
                        // example after a base64 decode failure. The data is then sent as its
                        // plain string form.
                        dataObj != null -> {
                            newFixedLengthResponse(
                                statusEnum,
                                contentType,
                                dataObj.toString() ?: ""
                            )
                        }
                        else -> {
                            newFixedLengthResponse(
                                statusEnum,
                                contentType,
                                ""
                            )
                        }
                    }

                    // The Python handler's headers are added last, to whichever response was
                    // built.
                    headersMap?.forEach { (k, v) ->
                        response.addHeader(k, v)
                    }

                    response
                } catch (e: Exception) {
                    android.util.Log.e("ProxyServer", "Python 代理处理失败: ${e.message}", e)
                    newFixedLengthResponse(
                        Status.INTERNAL_ERROR,
                        "text/plain",
                        "Python proxy error: ${e.message}"
                    )
                }
            }
            "js" -> {
                // 依次尝试本地端口 9979-9999 上的 JS 代理服务
                try {
                    // The range includes both ends, so up to 21 ports are tried in order, and the
                    // first one that gives a response wins.
                    for (p in 9979..9999) {
                        var opened: HttpURLConnection? = null
                        try {
                            // Only the method, the raw query string and the headers are forwarded
                            // to the JS service. No request body is written to the connection.
                            val queryString = session.queryParameterString ?: ""
                            val url = "http://127.0.0.1:$p/proxy?$queryString"

                            android.util.Log.d("ProxyServer", "尝试转发 JS 代理请求到端口 $p: $url")

                            val conn = URL(url).openConnection() as HttpURLConnection
                            opened = conn
                            conn.requestMethod = session.method.name
                            conn.connectTimeout = 5000
                            conn.readTimeout = 60000
                            conn.doInput = true

                            // 复制请求头
                            session.headers?.forEach { (key, value) ->
                                if (key.lowercase() !in listOf("host", "content-length", "transfer-encoding")) {
                                    conn.setRequestProperty(key, value)
                                }
                            }

                            // Reading responseCode is what opens the connection. If nothing is
                            // listening on the port, it throws the ConnectException handled below.
                            val responseCode = conn.responseCode
                            val responseType = conn.contentType ?: "application/octet-stream"

                            android.util.Log.d("ProxyServer", "JS 代理响应: code=$responseCode, contentType=$responseType")

                            // 读取响应体
                            val responseStream: InputStream? = if (responseCode >= 400) {
                                // For error codes, HttpURLConnection's inputStream throws, so the
                                // body is read from errorStream instead.
                                conn.errorStream
                            } else {
                                conn.inputStream
                            }
                            // The whole body is held in memory, so the response below can state
                            // its exact length.
                            val responseBody = responseStream?.readBytes() ?: ByteArray(0)
                            responseStream?.close()

                            android.util.Log.d("ProxyServer", "JS 代理响应体大小: ${responseBody.size} 字节")

                            // 转换状态码
                            val statusEnum = Status.values().find { it.requestStatus == responseCode } ?: Status.OK

                            // 创建响应对象
                            val response = object : Response(
                                statusEnum,
                                responseType,
                                ByteArrayInputStream(responseBody),
                                responseBody.size.toLong()
                            ) {}

                            // 添加响应头（过滤掉不应该转发的头）
                            conn.headerFields?.forEach { (headerName, headerValues) ->
                                if (headerName != null && headerName.lowercase() !in listOf("content-length", "transfer-encoding", "connection")) {
                                    headerValues?.firstOrNull()?.let { headerValue ->
                                        response.addHeader(headerName, headerValue)
                                    }
                                }
                            }

                            // The connection is closed before returning, because the body has
                            // already been copied into memory.
                            conn.disconnect()
                            return response
                        } catch (e: ConnectException) {
                            android.util.Log.d("ProxyServer", "端口 $p 连接失败，尝试下一个端口")
                            continue
                        } catch (e: Exception) {
                            // Timeouts and read errors also move on to the next port, the same as
                            // a refused connection.
                            android.util.Log.w("ProxyServer", "转发到端口 $p 失败: ${e.message}")
                            // A failed read leaves the connection and its stream open otherwise.
                            opened?.disconnect()
                            continue
                        }
                    }

                    android.util.Log.e("ProxyServer", "无法找到 JS 代理服务器")
                    // Reached only when no port in the range returned a response.
                    return newFixedLengthResponse(
                        Status.SERVICE_UNAVAILABLE,
                        "text/plain",
                        "JS proxy server not available"
                    )
                } catch (e: Exception) {
                    android.util.Log.e("ProxyServer", "JS 代理处理失败: ${e.message}", e)
                    return newFixedLengthResponse(
                        Status.INTERNAL_ERROR,
                        "text/plain",
                        "JS proxy error: ${e.message}"
                    )
                }
            }
            else -> {
                // Any do value other than py or js gets 400.
                newFixedLengthResponse(
                    Status.BAD_REQUEST,
                    "text/plain",
                    "Unsupported do type: $doType"
                )
            }
        }
    }
}
