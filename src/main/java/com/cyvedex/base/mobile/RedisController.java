/*
 * Exposes Redis operations over HTTP: typed and string reads by key, deletion of one key, and
 * clearing the RedisLockUtil entry kept for a mobile number and ip pair. No class-level prefix
 * applies, so the paths are used as written.
 */
package com.cyvedex.base.mobile;

import com.cyvedex.redis.RedisLockUtil;
import com.cyvedex.redis.SimpleRedisTemplate;
import com.cyvedex.web.response.RestResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class RedisController {
	
	@Autowired
	private SimpleRedisTemplate simpleRedisTemplate;
	@Autowired
	private RedisLockUtil redisLockUtil;
    
    @GetMapping(value="/redis/get")
    public RestResponse get(String key,String type){
    	try {
    		// type must be a fully qualified class name such as "java.lang.String", and the
    		// template reads the value as that class. An unknown name yields an error response.
    		Class<?> clazz = Class.forName(type);
			return RestResponse.success(simpleRedisTemplate.get(key, clazz));
		} catch (ClassNotFoundException e) {
			return RestResponse.error("该类型不存在");
		}
    	
    }
    
 	@GetMapping(value="/redis/getString")
    public RestResponse getString(String key){
    	return RestResponse.success(simpleRedisTemplate.getString(key));
    }
    
 	
 	@PostMapping(value="/redis/delete")
    public RestResponse delete(String key){
        // The single key is wrapped in an array for the template's delete.
        simpleRedisTemplate.delete(new String[]{key});
        return RestResponse.success("");
    }
 	
 	@PostMapping(value="/redis/deleteValidateCodeCache")
    public RestResponse deleteValidateCodeCache(String mobile,String ip){
        // The endpoint name refers to a validation-code cache, but the work is done by clearLock
        // keyed on the mobile and ip pair.
        redisLockUtil.clearLock(mobile,ip);
        return RestResponse.success("");
    }
}
