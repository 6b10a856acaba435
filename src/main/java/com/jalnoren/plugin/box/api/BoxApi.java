package com.jalnoren.plugin.box.api;

import com.jalnoren.plugin.box.bean.BaseRespBean;
import com.jalnoren.plugin.box.bean.ChannelBean;
import com.jalnoren.plugin.box.bean.IconLibBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * 描述：请求IconLib和通道接口
 */
public interface BoxApi {

    /**
     * 获取Icon图片资源的数据 IconLibBean
     *
     * @param url  请求地址
     * @param lang 语言
     * @return 请求结果
     */
    @FormUrlEncoded
    @POST
    Call<IconLibBean> getIconLib(@Url String url, @Field("lang") String lang);

    /**
     * 获取通道信息
     *
     * @param url 通道请求地址
     * @return 请求结果
     */
    @GET
    Call<BaseRespBean<ChannelBean>> getChannels(@Url String url);
}
