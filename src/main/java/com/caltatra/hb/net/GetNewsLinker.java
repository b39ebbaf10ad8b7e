package com.caltatra.hb.net;

import com.caltatra.hb.StrGroup;

public class GetNewsLinker extends AbsLinker{
	
	private int mPage = 0;
	private int id;
	
	public GetNewsLinker(String url, LinkListener handler, int id) {
		super(url, handler);
		this.id = id;
		
		buildArgs();
	}
	
	private final void buildArgs(){
		String[] args = {StrGroup.paramArgs[2],StrGroup.paramArgs[3],StrGroup.paramArgs[4],
				StrGroup.paramArgs[5],StrGroup.paramArgs[6],StrGroup.paramArgs[7],StrGroup.paramArgs[8]
			};
		String[] values = {StrGroup.paramValues[0],String.valueOf(id),StrGroup.paramValues[2],
						StrGroup.paramValues[3],String.valueOf(mPage),StrGroup.paramValues[4],StrGroup.paramValues[5]};				
		
		switch (id) {
		case 5:
			values[0] = StrGroup.paramValues[6];
			args[1] 	= StrGroup.paramArgs[10];
			values[1] 	= String.valueOf(StrGroup.left_flowId[1]);	//管理办公
			values[5]	= StrGroup.paramValues[7];
			break;
		case 23:			
			values[0] = StrGroup.paramValues[6];
			args[1] 	= StrGroup.paramArgs[10];
			values[1] 	= String.valueOf(StrGroup.left_flowId[3]);	//质量管理
			values[5]	= StrGroup.paramValues[7];
			break;
		case 12:		//采购申请
			values[0] = StrGroup.paramValues[6];
			args[1] 	= StrGroup.paramArgs[10];
			values[1] 	= String.valueOf(StrGroup.left_flowId[7]);
			values[5]	= StrGroup.paramValues[7];
			break;
		case 13:			//询价登记
			values[0] = StrGroup.paramValues[6];
			args[1] 	= StrGroup.paramArgs[10];
			values[1] 	= String.valueOf(StrGroup.left_flowId[8]);
			values[5]	= StrGroup.paramValues[7];
			break;
		case 14:		//购销合同
			values[0] = StrGroup.paramValues[6];
			args[1] 	= StrGroup.paramArgs[10];
			values[1] 	= String.valueOf(StrGroup.left_flowId[9]);
			values[5]	= StrGroup.paramValues[7];
			break;
		case 15:	//公务出差
			values[0] = StrGroup.paramValues[6];
			args[1] 	= StrGroup.paramArgs[10];
			values[1] 	= String.valueOf(StrGroup.left_flowId[10]);
			values[5]	= StrGroup.paramValues[7];
			break;
		case 16:		//货款预支
			values[0] = StrGroup.paramValues[6];
			args[1] 	= StrGroup.paramArgs[10];
			values[1] 	= String.valueOf(StrGroup.left_flowId[11]);
			values[5]	= StrGroup.paramValues[7];
			break;
		case 17:			//会议纪要	
			values[0] = StrGroup.paramValues[6];
			args[1] 	= StrGroup.paramArgs[10];
			values[1] 	= String.valueOf(StrGroup.left_flowId[12]);
			values[5]	= StrGroup.paramValues[7];
			break;
		case 44:
			args[1] = null;
			values[1] = null;
			break;
		
		case 10:
			values[0] = StrGroup.paramValues[6];
			args[1] 	= StrGroup.paramArgs[10];
			values[1] 	= String.valueOf(StrGroup.left_flowId[0]);
			values[5]	= StrGroup.paramValues[7];
			
			break;
		case 11:
			values[0] = StrGroup.paramValues[6];
			args[1] 	= StrGroup.paramArgs[10];
			values[1] 	= String.valueOf(StrGroup.left_flowId[2]);
			values[5]	= StrGroup.paramValues[7];
			break;
		case 7:						//合同会签
			values[0] = StrGroup.paramValues[6];
			args[1] 	= StrGroup.paramArgs[10];
			values[1] 	= String.valueOf(StrGroup.left_flowId[5]);
			values[5]	= StrGroup.paramValues[7];
			break;
		
		case 9:				//规章制度
			values[0] = StrGroup.paramValues[6];
			args[1] 	= StrGroup.paramArgs[10];
			values[1] 	= String.valueOf(StrGroup.left_flowId[6]);
			values[5]	= StrGroup.paramValues[7];
			break;
		case 8:
			values[0] = StrGroup.paramValues[6];
			args[1] 	= StrGroup.paramArgs[10];
			values[1] 	= String.valueOf(StrGroup.left_flowId[4]);
			values[5]	= StrGroup.paramValues[7];
			break;
		case 28:				//销售合同
			values[0] = StrGroup.paramValues[6];
			args[1] 	= StrGroup.paramArgs[10];
			values[1] 	= String.valueOf(StrGroup.left_flowId[13]);
			values[5]	= StrGroup.paramValues[7];
			break;
		case 29:				//生产技术
			values[0] = StrGroup.paramValues[6];
			args[1] 	= StrGroup.paramArgs[10];
			values[1] 	= String.valueOf(StrGroup.left_flowId[14]);
			values[5]	= StrGroup.paramValues[7];
			break;
		case 30:				//员工教育
			values[0] = StrGroup.paramValues[6];
			args[1] 	= StrGroup.paramArgs[10];
			values[1] 	= String.valueOf(StrGroup.left_flowId[15]);
			values[5]	= StrGroup.paramValues[7];
			break;

		default:
			break;
		}
		
		
		
		setParams(args, values);
	}
	
	public void addPage(){
		mPage += 1;
		
		buildArgs();
	}
	
	public void resetPage(){
		mPage = 1;
		buildArgs();
	}
	
	
	@Override
	public void release() {
		super.release();
		
		resetPage();
	}
}
