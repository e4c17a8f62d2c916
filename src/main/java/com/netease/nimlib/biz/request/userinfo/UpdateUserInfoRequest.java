/*
 * Builds the outgoing packet for updating user information, identified by service 3 and command
 * 10. The constructor captures one or two property maps. toPacket writes the main map first and
 * then the extra map if one was given, passes both maps to the logging helpers, and returns the
 * writer.
 */
package com.netease.nimlib.biz.request.userinfo;

import ErrorBus.ErrorDispatcher;

import com.netease.nimlib.biz.request.BaseRequest;
import com.netease.nimlib.log.Logger;
import com.netease.nimlib.push.packet.io.PacketWriter;
import com.netease.nimlib.push.packet.keyvalue.PropertyMap;

import app.text.AppHelper;

/**
 * 更新用户信息请求
 */
public class UpdateUserInfoRequest extends BaseRequest
{
	//请求属性域
	private PropertyMap properties;

	//用于扩展的属性域
	private PropertyMap extraPacket;

	/**
	 * The single-map form leaves extraPacket null, so toPacket writes only the main properties
	 * map.
	 */
	public UpdateUserInfoRequest(PropertyMap properties)
	{
		this.properties = properties;
	}

	@Override
	public byte getServiceId()
	{
		return 3;
	}

	@Override
	public byte getCommandId()
	{
		return 10;
	}

	@Override
    public PacketWriter toPacket()
	{
		PacketWriter packet = new PacketWriter();
		packet.writeMarshallable(properties);
		// The extra map is optional and is skipped when null, so the packet then carries just one
		// map.
		if (extraPacket != null)
		{
			packet.writeMarshallable(extraPacket);
		}
		Logger.info(AppHelper.removeMarkers("***(***)*******+ up,dat-e u.ser/ in0fo 1req2ues3t b4egi5n *6***7***8***9***:***"));
		Logger.logProperty(getServiceId(), getCommandId(), AppHelper.removeMarkers("use(rIn)fo"), properties);
		// extraPacket is passed here even when it is null, because only the write above is
		// guarded.
		ErrorDispatcher.logPropertyAndEnd(getServiceId(), getCommandId(), AppHelper.removeMarkers("ant(isp)amT*ag"), extraPacket, "***(***)*******+ up,dat-e u.ser/ in0fo 1req2ues3t e4nd 5***6***7***8***9***:*");
		return packet;
	}

	public UpdateUserInfoRequest(PropertyMap properties, PropertyMap extraPacket)
	{
		this.properties = properties;
		this.extraPacket = extraPacket;
	}

	public PropertyMap getProperties()
	{
		return this.properties;
	}
}
