/*
 * Provides CRUD for WeChat QR code records through WechatQrcodeMapper and reports the largest
 * scene id that the mapper returns.
 */
package com.cyvedex.base.service;

import com.cyvedex.base.domain.WechatQrcode;
import com.cyvedex.base.persistence.WechatQrcodeMapper;
import com.cyvedex.persistence.CrudMapper;
import com.cyvedex.service.BaseService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class WechatQrcodeService extends BaseService<WechatQrcode> {

      @Autowired
      private WechatQrcodeMapper wechatQrcodeMapper;

      @Override
      public CrudMapper<WechatQrcode> getMapper() {
            return wechatQrcodeMapper;
      }

      public int maxScenceId() {
        return wechatQrcodeMapper.maxScenceId();
      }

}
