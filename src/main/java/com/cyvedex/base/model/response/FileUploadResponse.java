/*
 * Describes an uploaded file by host, relative url and size.
 */
package com.cyvedex.base.model.response;

public class FileUploadResponse {

    private String host;
    private String url;
    private Long size;

    /**
     * Plain concatenation with no separator: host "h/" and url "a.png" give "h/a.png", and a null
     * part prints as "null".
     */
    public String getFullUrl() {
        return this.host + this.url;
    }

    public String getHost() {
		return host;
	}

	public String getUrl() {
		return url;
	}

	public Long getSize() {
		return size;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setSize(Long size) {
		this.size = size;
	}

	@Override
    public String toString() {
        return "FileUploadResponse(host=" + this.getHost() + ", url=" + this.getUrl() + ", size=" + this.getSize() + ")";
    }
}
